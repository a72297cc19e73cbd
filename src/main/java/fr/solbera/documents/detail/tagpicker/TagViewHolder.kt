/*
 * Binds one tag or tag suggestion row: it shows the name through the tag_picker_sign string and
 * routes clicks to the matching adapter callback.
 */
package fr.solbera.documents.detail.tagpicker

import android.view.LayoutInflater
import android.view.ViewGroup

import fr.solbera.core.model.Tag
import fr.solbera.core.model.TagSuggestion
import fr.solbera.documents.R as DocumentsResources
import fr.solbera.documents.databinding.ListitemTagBinding

/**
 * The constructor is private, so instances come only from createViewHolder, which inflates the row
 * layout.
 */
class TagViewHolder private constructor(
    val viewBinding: ListitemTagBinding,
    private val callback: TagPickerAdapter.Callback
): TagPickerViewHolder(viewBinding.root) {
    /**
     * Rebinding replaces the click listener, so a recycled holder reports only the item bound
     * last.
     */
    fun bindView(tag: Tag) {
        viewBinding.tvTag.text = itemView.context.getString(DocumentsResources.string.tag_picker_sign, tag.name)
        itemView.setOnClickListener { callback.onTagClick(tag) }
    }

    /**
     * Shows the same text as for a Tag, but clicks go to onTagSuggestionClick.
     */
    fun bindView(tag: TagSuggestion) {
        viewBinding.tvTag.text = itemView.context.getString(DocumentsResources.string.tag_picker_sign, tag.name)
        itemView.setOnClickListener { callback.onTagSuggestionClick(tag) }
    }

    companion object {
        fun createViewHolder(
            parent: ViewGroup,
            callback: TagPickerAdapter.Callback
        ) = TagViewHolder(
            viewBinding = ListitemTagBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            callback = callback
        )
    }
}
