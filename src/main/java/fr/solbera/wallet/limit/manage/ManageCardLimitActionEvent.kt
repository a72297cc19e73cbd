/*
 * One-off event sent after a limit change, carrying the changed limit item and the updated card.
 */
package fr.solbera.wallet.limit.manage

import fr.solbera.data.wallet.models.WalletCard
import fr.solbera.wallet.limit.model.LimitViewItem

sealed class ManageCardLimitActionEvent {
    data class ShowSnackbarSuccess(val limitViewItem: LimitViewItem, val walletCard: WalletCard) : ManageCardLimitActionEvent()
}
