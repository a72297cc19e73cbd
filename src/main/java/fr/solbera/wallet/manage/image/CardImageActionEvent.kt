/*
 * One-off events from the card image screen: a thrown error, or a copied card number or CVV.
 */
package fr.solbera.wallet.manage.image

sealed class CardImageActionEvent {
    data class Error(
        val error: Throwable,
    ) : CardImageActionEvent()

    data class ShowSnackBarCardNumberCopied(val cardNumber: String?) : CardImageActionEvent()

    data class ShowSnackBardCvvCopied(val cvv: String?) : CardImageActionEvent()
}
