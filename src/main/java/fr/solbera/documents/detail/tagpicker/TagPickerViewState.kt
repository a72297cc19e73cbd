/*
 * The three states the tag picker screen can show: waiting, loaded data with the current label
 * selection, or a failure carrying its Throwable.
 */
package fr.solbera.documents.detail.tagpicker

import fr.solbera.core.model.Tag
import fr.solbera.core.model.TagSuggestion

sealed class TagPickerViewState {
    data object Loading : TagPickerViewState()

    data class TagPicker(
        val selectedTagsLabel: List<String>,
        val tags: List<Tag>,
        val tagSuggestions: List<TagSuggestion>
    ) : TagPickerViewState()

    data class Error(val throwable: Throwable) : TagPickerViewState()
}
