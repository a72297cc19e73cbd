/*
 * Shows a list of menu items as rows, telling each row whether it is last and giving it the shared
 * click callback. Diffing treats rows with equal textId as the same row, so all rows with a null
 * textId match each other, and redraws a row whenever its whole item differs.
 */
package fr.solbera.core.widget.menu

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter

class DialogMenuAdapter(private val callback: () -> Unit) :
    ListAdapter<DialogMenuItem, DialogMenuViewHolder>(DiffCallback()) {
    override fun onBindViewHolder(holder: DialogMenuViewHolder, position: Int) {
        val item = getItem(position)

        // The last row hides its bottom separator.
        val lastItem = position == itemCount - 1
        holder.bindView(item, lastItem, callback)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DialogMenuViewHolder {
        return DialogMenuViewHolder.createViewHolder(parent)
    }

    private class DiffCallback : DiffUtil.ItemCallback<DialogMenuItem>() {
        override fun areContentsTheSame(oldItem: DialogMenuItem, newItem: DialogMenuItem): Boolean {
            return oldItem == newItem
        }

        override fun areItemsTheSame(oldItem: DialogMenuItem, newItem: DialogMenuItem): Boolean {
            return oldItem.textId == newItem.textId
        }
    }
}
