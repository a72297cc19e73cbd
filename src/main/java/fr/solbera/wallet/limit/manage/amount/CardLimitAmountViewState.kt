/*
 * Screen states for editing a card limit: initial, an error with an optional throwable, or the
 * limit item being shown.
 */
package fr.solbera.wallet.limit.manage.amount

import fr.solbera.wallet.limit.model.LimitViewItem

sealed class CardLimitAmountViewState {
    data object Initial : CardLimitAmountViewState()

    data class Error(
        val throwable: Throwable?
    ) : CardLimitAmountViewState()

    data class CardLimitAmount(
        val limitViewItem: LimitViewItem
    ) : CardLimitAmountViewState()
}
