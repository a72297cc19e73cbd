/*
 * Tag picker row that offers creating a new tag. It can only be built through createViewHolder,
 * which inflates the row layout without attaching it to the parent. bindView sets a fixed label
 * from resources and forwards each tap, together with the bound item, to the adapter's callback.
 */
package fr.solbera.documents.detail.tagpicker

import android.view.LayoutInflater
import android.view.ViewGroup
import fr.solbera.documents.R
import fr.solbera.documents.databinding.ListitemAddTagBinding

class AddTagViewHolder private constructor(
    val viewBinding: ListitemAddTagBinding,
    private val callback: TagPickerAdapter.Callback
) : TagPickerViewHolder(viewBinding.root) {

    companion object {

        fun createViewHolder(parent: ViewGroup, callback: TagPickerAdapter.Callback): AddTagViewHolder {
            return AddTagViewHolder(
                viewBinding = ListitemAddTagBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                callback = callback
            )
        }
    }

    fun bindView(item: TagPickerItem.AddTag) {
        viewBinding.tvText.text = itemView.context.getString(R.string.tag_picker_add_tag)
        itemView.setOnClickListener {
            callback.onCreateTagClick(item)
        }
    }
}
