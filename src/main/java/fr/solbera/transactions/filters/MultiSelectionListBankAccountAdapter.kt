package fr.solbera.transactions.filters

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import fr.solbera.core.utils.AmountFormatter
import fr.solbera.data.banks.models.ChronosBankAccount

/**
 * Adapter for the bank account rows. It builds each holder with the shared amount formatter and
 * the click callback, and binds each row from the submitted SelectableBankAccount list.
 */
class MultiSelectionListBankAccountAdapter(
    private val amountFormatter: AmountFormatter
) : ListAdapter<SelectableBankAccount, MultiSelectionListBankAccountViewHolder>(DiffCallback()) {

    var onBankAccountClickedCallback: ((bankAccount: ChronosBankAccount, isChecked: Boolean) -> Unit)? =
        null

    override fun onBindViewHolder(holder: MultiSelectionListBankAccountViewHolder, position: Int) {
        holder.bindView(getItem(position))
    }

    /**
     * The callback is read when each holder is created, so it must be set before the first rows
     * are created; later changes do not reach existing holders.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MultiSelectionListBankAccountViewHolder {
        return MultiSelectionListBankAccountViewHolder.createViewHolder(
            parent,
            amountFormatter,
            onBankAccountClickedCallback
        )
    }

    /**
     * Both checks always return false, so each submitted list is treated as entirely new items and
     * every row is rebound.
     */
    private class DiffCallback : DiffUtil.ItemCallback<SelectableBankAccount>() {
        override fun areItemsTheSame(oldItem: SelectableBankAccount, newItem: SelectableBankAccount) = false

        override fun areContentsTheSame(oldItem: SelectableBankAccount, newItem: SelectableBankAccount) = false
    }
}
