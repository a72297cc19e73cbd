/*
 * Events for the link-phone screen: show a code-resent snackbar, or report an Error with its
 * throwable.
 */
package fr.solbera.security.linkphone.link

sealed class LinkPhoneActionEvent {
    data object ShowCodeResentSnackbar : LinkPhoneActionEvent()
    data class Error(val throwable: Throwable) : LinkPhoneActionEvent()
}
