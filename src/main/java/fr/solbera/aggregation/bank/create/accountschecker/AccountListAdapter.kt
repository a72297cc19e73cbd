/*
 * Shows a list of account updates in a RecyclerView and passes the caller's callback to every
 * bound row so the row can report toggles. ListAdapter diffs each submitted list with DiffCallback
 * off the main thread. Rows are created through AccountListViewHolder.createViewHolder and filled
 * by its bindView.
 */
package fr.solbera.aggregation.bank.create.accountschecker

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import fr.solbera.data.banks.models.BankAccountUpdate

open class AccountListAdapter(private val callback: Callback) :
    ListAdapter<BankAccountUpdate, AccountListViewHolder>(DiffCallback()) {

    override fun onBindViewHolder(holder: AccountListViewHolder, position: Int) {
        val bankAccount = getItem(position)
        holder.bindView(bankAccount, callback)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AccountListViewHolder {
        return AccountListViewHolder.createViewHolder(parent)
    }

    interface Callback {
        fun onAccountEnabled(bankAccount: BankAccountUpdate, enabled: Boolean)
        fun onRequestIbanForAccount(bankAccount: BankAccountUpdate)
    }

    class DiffCallback : DiffUtil.ItemCallback<BankAccountUpdate>() {

        /**
         * Identity is the account id alone, so a new update for the same account counts as a
         * change rather than a removal plus an insertion.
         */
        override fun areItemsTheSame(oldItem: BankAccountUpdate, newItem: BankAccountUpdate): Boolean {
            return oldItem.bankAccount.id == newItem.bankAccount.id
        }

        /**
         * Only these five fields are compared, so a change to any other account field is judged
         * unchanged and the row is not rebound.
         */
        override fun areContentsTheSame(oldItem: BankAccountUpdate, newItem: BankAccountUpdate): Boolean {
            return oldItem.enabled == newItem.enabled &&
                oldItem.bankAccount.name == newItem.bankAccount.name &&
                oldItem.bankAccount.balance == newItem.bankAccount.balance &&
                oldItem.bankAccount.currency == newItem.bankAccount.currency &&
                oldItem.iban == newItem.iban
        }
    }
}
