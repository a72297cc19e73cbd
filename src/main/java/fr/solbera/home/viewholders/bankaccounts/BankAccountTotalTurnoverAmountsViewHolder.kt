/*
 * Shows the total turnover amounts card through a custom list-item view rather than an inflated
 * binding. Binding only passes the item's totalTurnoverAmounts to that view.
 */
package fr.solbera.home.viewholders.bankaccounts

import android.view.ViewGroup
import fr.solbera.data.home.models.HomeItem
import fr.solbera.home.viewholders.HomeViewHolder
import fr.solbera.home.viewholders.bankaccounts.listitem.BankAccountTotalTurnoverAmountsListItemView

internal class BankAccountTotalTurnoverAmountsViewHolder private constructor(
    private val composeView: BankAccountTotalTurnoverAmountsListItemView,
) : HomeViewHolder<HomeItem.BankAccount.BankAccountItem.Turnover>(composeView) {

    override fun bindView(item: HomeItem.BankAccount.BankAccountItem.Turnover) {
        super.bindView(item)
        composeView.totalTurnoverAmounts = item.totalTurnoverAmounts
    }

    companion object {
        fun createViewHolder(
            parent: ViewGroup,
            itemCount: Int,
        ): BankAccountTotalTurnoverAmountsViewHolder {
            return BankAccountTotalTurnoverAmountsViewHolder(
                BankAccountTotalTurnoverAmountsListItemView(parent.context).apply {
                    // Uses the same 60 or 40 offset that BankAccountBigViewHolder subtracts from
                    // the screen width, choosing 60 when more than one item is present.
                    offsetWidth = if (itemCount > 1) 60 else 40
                },
            )
        }
    }
}
