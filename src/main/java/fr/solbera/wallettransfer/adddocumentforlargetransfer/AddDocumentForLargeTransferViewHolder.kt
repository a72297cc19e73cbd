/*
 * Binds one option row in a step's dropdown list: icon, title, a check mark when selected, and a
 * separator under every row but the last. Taps report the row's position to the adapter callback.
 */
package fr.solbera.wallettransfer.adddocumentforlargetransfer

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import fr.solbera.wallettransfer.databinding.ListitemLargeTransferReasonBinding

class AddDocumentForLargeTransferViewHolder(private val viewBinding: ListitemLargeTransferReasonBinding) : RecyclerView.ViewHolder(viewBinding.root) {

    fun bindView(
        step: AddDocumentForLargeTransferStep,
        isSelected: Boolean,
        isLastItem: Boolean,
        callback: AddDocumentForLargeTransferAdapter.Callback,
    ) {
        viewBinding.root.setOnClickListener {
            // The position is read at tap time, so it stays right after the list shifts. It is
            // NO_POSITION if the row has been removed.
            callback.onItemSelected(bindingAdapterPosition)
        }

        viewBinding.ivIcon.setImageResource(step.getIconId())
        viewBinding.tvTitle.text = step.title
        viewBinding.ivIsSelected.isVisible = isSelected
        viewBinding.vBottomSeparator.isVisible = !isLastItem
    }

    companion object {
        fun createViewHolder(parent: ViewGroup): AddDocumentForLargeTransferViewHolder {
            return AddDocumentForLargeTransferViewHolder(
                ListitemLargeTransferReasonBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            )
        }
    }
}
