/*
 * Lists the navigation targets that card management code can emit; each subclass carries only what
 * its destination needs, such as a card id, a whole card, or a callback to run after
 * authentication.
 */
package fr.solbera.wallet.manage.card

import fr.solbera.data.wallet.models.WalletCard
import fr.solbera.wallet.manage.image.model.WalletCardImage

/**
 * Sealed, so a when expression over these events can be exhaustive, and adding a subclass makes
 * such expressions fail to compile until they handle it.
 */
sealed class CardManagementNavigationEvent {
    data object GoToCardCreationScreen : CardManagementNavigationEvent()

    data class GoToCardFirstCodeScreen(val walletCardId: Long) : CardManagementNavigationEvent()

    data class GoToManageCardScreen(val walletCard: WalletCard) : CardManagementNavigationEvent()

    data class GoToCardImageCardScreen(val walletCardImage: WalletCardImage, val isSecurityEnabled: Boolean) :
        CardManagementNavigationEvent()

    data class GotoLinkPhoneIntroScreen(val isPhoneLinked: Boolean) : CardManagementNavigationEvent()

    data object GoToTrackCardScreen : CardManagementNavigationEvent()

    data object GoToContactSupportScreen : CardManagementNavigationEvent()

    data class GoToOpposeCardScreen(val walletCardId: Long) : CardManagementNavigationEvent()

    /**
     * Data class equality here compares the callback by identity, so two events are equal only if
     * they share the same lambda instance.
     */
    data class GoToSecurityAuthenticationScreen(val onAuthenticationSuccess: () -> Unit) : CardManagementNavigationEvent()

    data class GoToPasswordAuthenticationScreen(val onAuthenticationSuccess: () -> Unit) : CardManagementNavigationEvent()

    data class GoToManageLimitScreen(val walletCard: WalletCard) : CardManagementNavigationEvent()
}
