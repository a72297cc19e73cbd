/*
 * Sealed set of one-off UI actions; currently only an error snackbar.
 */
package fr.solbera.aggregation.bank.create.signature

sealed class SignaturePromptActionEvent {
    data class ShowErrorSnackbar(val throwable: Throwable) : SignaturePromptActionEvent()
}
