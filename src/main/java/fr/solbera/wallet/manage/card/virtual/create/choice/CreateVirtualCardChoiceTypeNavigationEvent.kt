/*
 * Sealed set of navigation events that the virtual-card choice view model emits. Each event
 * carries what the next screen needs: a limit item for the amount or authentication screens, or
 * the ordered wallet card.
 */
package fr.solbera.wallet.manage.card.virtual.create.choice

import fr.solbera.data.wallet.models.WalletCard
import fr.solbera.wallet.limit.model.LimitViewItem

sealed class CreateVirtualCardChoiceTypeNavigationEvent {
    data class GoToAmountScreen(val limitViewItem: LimitViewItem) : CreateVirtualCardChoiceTypeNavigationEvent()
    /**
     * Both authentication events default the limit item to null, so they can be sent with or
     * without a chosen limit.
     */
    data class GoToAuthSecurityScreen(val limitViewItem: LimitViewItem? = null) :
        CreateVirtualCardChoiceTypeNavigationEvent()

    data class GoToPasswordAuthenticationScreen(val limitViewItem: LimitViewItem? = null) :
        CreateVirtualCardChoiceTypeNavigationEvent()

    data class GoToCardManagementScreen(
        val walletCard: WalletCard
    ) : CreateVirtualCardChoiceTypeNavigationEvent()
}
