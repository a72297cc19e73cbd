/*
 * Declares the navigation event that closes the amount flow, carrying the card and the limit item.
 */
package fr.solbera.wallet.limit.manage.amount

import fr.solbera.data.wallet.models.WalletCard
import fr.solbera.wallet.limit.model.LimitViewItem

sealed class CardLimitAmountNavigationEvent {
    data class Close(val walletCard: WalletCard, val limitViewItem: LimitViewItem) : CardLimitAmountNavigationEvent()
}
