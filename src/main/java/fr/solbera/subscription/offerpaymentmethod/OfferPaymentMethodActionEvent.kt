/*
 * One-off events for the payment method screen: a locked-offer confirmation snackbar, or a failure
 * to report.
 */
package fr.solbera.subscription.offerpaymentmethod

sealed class OfferPaymentMethodActionEvent {
    data object ShowLockedOfferPaymentMethodValidatedSnackbar : OfferPaymentMethodActionEvent()

    data class Error(
        val throwable: Throwable,
    ) : OfferPaymentMethodActionEvent()
}
