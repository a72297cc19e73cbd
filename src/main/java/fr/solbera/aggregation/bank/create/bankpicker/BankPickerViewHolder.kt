package fr.solbera.aggregation.bank.create.bankpicker

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import fr.solbera.aggregation.databinding.ListitemBankPickerBinding
import fr.solbera.components.extension.px
import fr.solbera.components.views.loadBankLogo
import fr.solbera.data.banks.models.Connector

/**
 * View holder of a bank connector
 */
class BankPickerViewHolder(val viewBinding: ListitemBankPickerBinding) :
        RecyclerView.ViewHolder(viewBinding.root) {

    /**
     * Binds data on the view.
     * @param connector The connector of the bank to be associated with this view.
     * @param callback Called callback when clicking on the banks cell.
     */
    fun bindView(
        connector: Connector,
        callback: (Connector) -> Unit
    ) {
        val viewBinding = viewBinding
        // The listener is replaced on every bind, so a recycled holder reports the connector it
        // currently shows, not one from an earlier binding.
        viewBinding.root.setOnClickListener {
            callback(connector)
        }
        viewBinding.ivBankLogo.loadBankLogo(connector.logoUrl, 24.px, 4.px)
        viewBinding.tvConnectorName.text = connector.name
    }

    companion object {
        fun createViewHolder(parent: ViewGroup): BankPickerViewHolder {
            // Parent is passed for layout params only. Attaching is left false because
            // RecyclerView adds the item view itself.
            val viewBinding =
                    ListitemBankPickerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return BankPickerViewHolder(viewBinding)
        }
    }
}
