/*
 * Tag picker screen states: the initial state, an error with its cause, or the list of matching
 * tags.
 */
package fr.solbera.picker.singletagpicker

import fr.solbera.core.model.Tag

sealed class SingleTagPickerViewState {
	data object Initial : SingleTagPickerViewState()
	data class Error(val throwable: Throwable) : SingleTagPickerViewState()
	data class SingleTagPicker(
		val items: List<Tag> = emptyList()
	) : SingleTagPickerViewState()
}
