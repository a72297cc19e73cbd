/*
 * Closed set of snackbar events for the document detail screen; because the class is sealed, a
 * when over it can cover every case without an else branch.
 */
package fr.solbera.documents.detail

sealed class DocumentActionEvent {
    data object ShowNoAmountSnackBar : DocumentActionEvent()
    data object ShowTransactionsMatchedAndTagOverriddenSnackBar : DocumentActionEvent()
    data object ShowTransactionsMatchedAndThirdPartyOverriddenSnackBar : DocumentActionEvent()
    data class ShowTransactionsMatchedSnackBar(
        val addedTransactionsSize: Int,
        val deletedTransactionsSize: Int,
    ) : DocumentActionEvent()

    data object ShowDeleteDocumentSnackBar : DocumentActionEvent()
    data class ShowErrorSnackBar(val throwable: Throwable) : DocumentActionEvent()
}
