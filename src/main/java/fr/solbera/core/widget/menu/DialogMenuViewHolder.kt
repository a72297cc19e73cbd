/*
 * Fills one inflated row from a DialogMenuItem. A click first runs the adapter's callback, which
 * closes the menu, and then runs the item's own action. Rows without an icon keep the icon's space
 * and centre their text, while rows with an icon align their text to the start.
 */
package fr.solbera.core.widget.menu

import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import fr.solbera.core.R as ResourceIds
import fr.solbera.core.databinding.ListitemDialogMenuFragmentBinding

class DialogMenuViewHolder private constructor(
    val viewBinding: ListitemDialogMenuFragmentBinding
) : RecyclerView.ViewHolder(viewBinding.root) {
    fun bindView(
        item: DialogMenuItem,
        isLastItem: Boolean,
        callback: () -> Unit
    ) {
        // Selected rows get a grey background and the check mark; others get white, which also
        // resets recycled rows.
        itemView.setBackgroundResource(if (item.selected) ResourceIds.color.grey_n_6 else ResourceIds.color.white)
        itemView.setOnClickListener {
            callback()
            item.callback()
        }

        // Invisible rather than gone, so the icon still takes up its space.
        viewBinding.ivIcon.isInvisible = item.drawableId == null
        // A resource id of 0 clears any image left from a recycled row.
        viewBinding.ivIcon.setImageResource(item.drawableId ?: 0)
        // When both are set, textId wins over text.
        if (item.textId != null) {
            viewBinding.tvChoice.setText(item.textId)
        } else {
            viewBinding.tvChoice.text = item.text
        }
        viewBinding.tvChoice.setTextColor(ContextCompat.getColor(itemView.context, item.textColor))
        viewBinding.tvChoice.gravity = if (item.drawableId != null) Gravity.START else Gravity.CENTER
        viewBinding.ivSelected.isInvisible = !item.selected

        viewBinding.vBottomSeparator.isVisible = !isLastItem
    }

    companion object {
        fun createViewHolder(parent: ViewGroup): DialogMenuViewHolder {
            // The view is not attached here; RecyclerView attaches the row itself.
            val viewBinding = ListitemDialogMenuFragmentBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return DialogMenuViewHolder(viewBinding)
        }
    }
}
