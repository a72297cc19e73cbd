/*
 * Binds one account update to a row showing its name, formatted balance and an enable switch, and
 * greys both texts when the account is not enabled. The adapter creates holders through
 * createViewHolder and calls bindView for each position. bindView passes the current enabled state
 * and a listener to setCheckedWithoutListening. That listener reports each toggle to the callback
 * and recolors the texts at once, so the row matches the switch without waiting for a new list.
 */
package fr.solbera.aggregation.bank.create.accountschecker

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import fr.solbera.aggregation.R
import fr.solbera.components.extension.setCheckedWithoutListening
import fr.solbera.core.utils.Formats
import fr.solbera.data.banks.models.BankAccountUpdate

class AccountListViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    /**
     * Each view is looked up on first access and then cached for the holder's life, so a recycled
     * row does not repeat findViewById.
     */
    private val tvName: TextView by lazy { itemView.findViewById(R.id.tvName) }
    private val tvAmount: TextView by lazy { itemView.findViewById(R.id.tvAmount) }
    private val swEnabled: SwitchCompat by lazy { itemView.findViewById(R.id.swEnabled) }

    companion object {
        fun createViewHolder(parent: ViewGroup): AccountListViewHolder {
            return AccountListViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.listitem_accounts_checker, parent, false)
            )
        }
    }

    fun bindView(bankAccount: BankAccountUpdate, callback: AccountListAdapter.Callback) {

        // A null enabled flag is treated like false: only an explicit true uses grey_n_1, while
        // false and null both use grey_n_4.
        if (bankAccount.enabled != true) {
            tvName.setTextColor(ContextCompat.getColor(itemView.context, R.color.grey_n_4))
            tvAmount.setTextColor(ContextCompat.getColor(itemView.context, R.color.grey_n_4))
        } else {
            tvName.setTextColor(ContextCompat.getColor(itemView.context, R.color.grey_n_1))
            tvAmount.setTextColor(ContextCompat.getColor(itemView.context, R.color.grey_n_1))
        }

        tvName.text = bankAccount.bankAccount.name
        tvAmount.text = Formats.formatBalanceAndCurrency(
            bankAccount.bankAccount.balance,
            bankAccount.bankAccount.currency,
        )
        // The lambda captures the bankAccount from this bind, so a toggle reports the item bound
        // at that moment and applies the same color rule as above to the new switch state.
        swEnabled.setCheckedWithoutListening(bankAccount.enabled == true) { _, isChecked ->
            callback.onAccountEnabled(bankAccount, isChecked)
            if (!isChecked) {
                tvName.setTextColor(ContextCompat.getColor(itemView.context, R.color.grey_n_4))
                tvAmount.setTextColor(ContextCompat.getColor(itemView.context, R.color.grey_n_4))
            } else {
                tvName.setTextColor(ContextCompat.getColor(itemView.context, R.color.grey_n_1))
                tvAmount.setTextColor(ContextCompat.getColor(itemView.context, R.color.grey_n_1))
            }
        }
    }
}
