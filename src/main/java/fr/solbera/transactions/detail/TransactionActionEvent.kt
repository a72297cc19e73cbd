/*
 * Sealed set of one-shot actions for the transaction detail screen: snackbars to show or dismiss,
 * a deletion outcome, a document-matching result and errors, so a `when` over them can be
 * exhaustive.
 */
package fr.solbera.transactions.detail

import fr.solbera.data.banks.models.BankTransactionDetail
import fr.solbera.data.transfer.common.ScheduledTransfer

sealed class TransactionActionEvent {

    data class ShowAddThirdPartySnackbar(val transaction: BankTransactionDetail) : TransactionActionEvent()

    data class TransactionDeleted(val isTransferScheduledOrInitiation: Boolean) : TransactionActionEvent()

    /**
     * The transfer defaults to null, so the event can be built with only the feature flag.
     */
    data class ShowTransferValidatedSnackbar(
        val scheduledTransfer: ScheduledTransfer? = null,
        val featureFlagTags: Boolean
    ) : TransactionActionEvent()

    data object ShowDocumentsMatchedAndTagOverriddenSnackBar : TransactionActionEvent()

    data object ShowDocumentsMatchedAndThirdPartyOverriddenSnackBar : TransactionActionEvent()

    data object DismissSnackbar : TransactionActionEvent()

    /**
     * Carries the number of documents added and removed by the match.
     */
    data class DocumentsMatchSuccessful(val addedDocumentsSize: Int, val deletedDocumentsSize: Int) : TransactionActionEvent()

    data class Error(val throwable: Throwable) : TransactionActionEvent()
}
