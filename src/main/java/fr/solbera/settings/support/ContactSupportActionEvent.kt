/*
 * Closed set of one-off outcomes: a file attached, or a failure with its throwable.
 */
package fr.solbera.settings.support

sealed class ContactSupportActionEvent {
    data object OnFileAttached : ContactSupportActionEvent()
    data class Error(val throwable: Throwable) : ContactSupportActionEvent()
}
