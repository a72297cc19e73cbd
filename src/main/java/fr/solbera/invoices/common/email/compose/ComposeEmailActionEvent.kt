/*
 * One-off events: a failure carrying its throwable, or an extra attachment of invalid size.
 */
package fr.solbera.invoices.common.email.compose

sealed class ComposeEmailActionEvent {
    data class Error(val error: Throwable) : ComposeEmailActionEvent()
    data object InvalidSizeExtraAttachment : ComposeEmailActionEvent()
}
