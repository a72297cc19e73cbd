/*
 * Compares bank account items for DiffUtil.
 */
package fr.solbera.home.viewholders.bankaccounts

import androidx.recyclerview.widget.DiffUtil
import fr.solbera.data.home.models.HomeItem

internal class DiffCallback : DiffUtil.ItemCallback<HomeItem.BankAccount.BankAccountItem>() {
    /**
     * Both checks return false for every pair, so DiffUtil matches nothing and dispatches each
     * update as removals plus insertions.
     */
    override fun areItemsTheSame(oldItem: HomeItem.BankAccount.BankAccountItem, newItem: HomeItem.BankAccount.BankAccountItem): Boolean = false

    override fun areContentsTheSame(oldItem: HomeItem.BankAccount.BankAccountItem, newItem: HomeItem.BankAccount.BankAccountItem): Boolean = false
}
