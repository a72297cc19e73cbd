/*
 * Navigation targets for the payment method screen: the wallet upsell screen, or closing it.
 */
package fr.solbera.subscription.offerpaymentmethod

sealed class OfferPaymentMethodNavigationEvent {
    data object GoToUpsellToWalletScreen : OfferPaymentMethodNavigationEvent()

    data object CloseScreen : OfferPaymentMethodNavigationEvent()
}
