/*
 * Navigation events this screen's view model emits; a successful rename carries the updated card.
 */
package fr.solbera.wallet.manage.card.virtual.settings

import fr.solbera.data.wallet.models.WalletCard

sealed class ManageCardNavigationEvent {
    data class ManageCardUpdated(val walletCard: WalletCard) : ManageCardNavigationEvent()
}
