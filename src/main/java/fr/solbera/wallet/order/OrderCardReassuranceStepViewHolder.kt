/*
 * Holds one reassurance step row, inflated from its binding by createViewHolder, and fills the
 * title and optional subtitle from string resource ids.
 */
package fr.solbera.wallet.order

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import fr.solbera.wallet.databinding.ListitemOrderCardReassuranceStepBinding

internal class OrderCardReassuranceStepViewHolder private constructor(private val viewBinding: ListitemOrderCardReassuranceStepBinding) :
    RecyclerView.ViewHolder(viewBinding.root) {

    fun bindView(titleStringId: Int, subtitleStringId: Int?) {
        viewBinding.tvTitle.text = itemView.context.getString(titleStringId)
        // Visibility is set on every bind, so a recycled row that had a subtitle hides it when the
        // new step has none; the old text is left but not shown.
        viewBinding.tvSubtitle.isVisible = subtitleStringId != null
        subtitleStringId?.also { text -> viewBinding.tvSubtitle.text = itemView.context.getString(text) }
    }

    companion object {
        fun createViewHolder(parent: ViewGroup): OrderCardReassuranceStepViewHolder {
            // attachToRoot is false because RecyclerView attaches the row itself.
            val viewBinding = ListitemOrderCardReassuranceStepBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return OrderCardReassuranceStepViewHolder(viewBinding)
        }
    }
}
