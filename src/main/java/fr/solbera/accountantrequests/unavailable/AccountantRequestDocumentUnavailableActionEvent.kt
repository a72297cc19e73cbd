/*
 * Sealed event type whose single case carries the Throwable for an error snackbar.
 */
package fr.solbera.accountantrequests.unavailable

sealed class AccountantRequestDocumentUnavailableActionEvent {
    data class ShowErrorSnackbar(val throwable: Throwable) : AccountantRequestDocumentUnavailableActionEvent()
}
