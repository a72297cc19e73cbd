/*
 * One-shot customer-detail events: an archive-status snackbar, or an error snackbar carrying the
 * cause.
 */
package fr.solbera.customers.detail

sealed class CustomerDetailActionEvent {
    data class ShowCustomerArchivedSuccessfullySnackbar(
        val isArchived: Boolean
    ) : CustomerDetailActionEvent()
    data class ShowErrorSnackbar(val error: Throwable): CustomerDetailActionEvent()
}
