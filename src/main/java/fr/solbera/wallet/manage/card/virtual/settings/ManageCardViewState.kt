/*
 * Models the card settings screen as either its initial state or one loaded wallet card.
 */
package fr.solbera.wallet.manage.card.virtual.settings

import fr.solbera.data.wallet.models.WalletCard

sealed class ManageCardViewState {
    data object Initial : ManageCardViewState()
    data class ManageCard(val walletCard: WalletCard) : ManageCardViewState()
}
