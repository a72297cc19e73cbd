/*
 * Shows a list of BankAccountUpdate items through a ListAdapter, which compares each submitted
 * list using DiffCallback. Every row gets a BankAccountViewHolder that shares one formatter and
 * one Callback, and that Callback receives all row actions.
 */
package fr.solbera.aggregation.bank.accounts

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import fr.solbera.core.utils.AmountFormatter
import fr.solbera.data.banks.models.BankAccountUpdate

internal class BankAccountsAdapter(
    private val amountFormatter: AmountFormatter,
    private val callback: Callback
) :
    ListAdapter<BankAccountUpdate, BankAccountViewHolder>(DiffCallback()) {

    /**
     * Receives row interactions. The counters it is given are the one-based positions shown in the
     * rows.
     */
    interface Callback {
        fun onBankAccountOptionsClicked(bankAccount: BankAccountUpdate, bankAccountCounter: Int)
        fun onAddIbanClicked(bankAccount: BankAccountUpdate, bankAccountCounter: Int)
        fun onAccountEnabled(bankAccount: BankAccountUpdate, enabled: Boolean)
        fun onAccountEnabledError()
        fun onClosedStatusInfoClicked(bankAccount: BankAccountUpdate, bankAccountCounter: Int)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BankAccountViewHolder {
        return BankAccountViewHolder.createViewHolder(parent, amountFormatter, callback)
    }

    override fun onBindViewHolder(
        holder: BankAccountViewHolder,
        position: Int
    ) {
        // The adapter position is passed along so the row can display its order number.
        holder.bindView(getItem(position), position)
    }

    private class DiffCallback : DiffUtil.ItemCallback<BankAccountUpdate>() {
        override fun areItemsTheSame(
            oldItem: BankAccountUpdate,
            newItem: BankAccountUpdate
        ): Boolean {
            // Two entries count as the same row when their account ids match, even if other fields
            // have changed.
            return oldItem.bankAccount.id == newItem.bankAccount.id
        }

        override fun areContentsTheSame(
            oldItem: BankAccountUpdate,
            newItem: BankAccountUpdate
        ): Boolean {
            // Contents are compared with equals on the whole update, and any difference makes that
            // row bind again.
            return oldItem == newItem
        }
    }
}
