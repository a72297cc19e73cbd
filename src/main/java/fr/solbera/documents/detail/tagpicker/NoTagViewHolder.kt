/*
 * Tag picker row that shows a message in place of a tag. createViewHolder inflates the row layout
 * without attaching it to the parent, and bindView picks the message from the item's flag.
 */
package fr.solbera.documents.detail.tagpicker

import android.view.LayoutInflater
import android.view.ViewGroup
import fr.solbera.documents.R
import fr.solbera.documents.databinding.ListitemNoTagBinding

class NoTagViewHolder private constructor(val viewBinding: ListitemNoTagBinding) :
    TagPickerViewHolder(viewBinding.root) {

    companion object {

        fun createViewHolder(parent: ViewGroup): NoTagViewHolder {
            return NoTagViewHolder(
                viewBinding = ListitemNoTagBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
        }
    }

    fun bindView(item: TagPickerItem.NoTag) {
        // The binding's root is itself the text view, so its text is set directly: one string when
        // the query already exists, another otherwise.
        viewBinding.root.text = if (item.queryAlreadyExists) {
            itemView.context.getString(R.string.tag_picker_query_already_exists)
        } else {
            itemView.context.getString(R.string.tag_picker_no_tag)
        }
    }
}
