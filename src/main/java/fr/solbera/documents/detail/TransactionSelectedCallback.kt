/*
 * Handles a tap on a linked entity in the document's transactions dialog by closing the dialog and
 * opening the transaction screen. When the fragment reports that transactions are not clickable,
 * nothing happens and the dialog stays open.
 */
package fr.solbera.documents.detail

import fr.solbera.data.documents.models.DocumentLinkedEntityObject
import fr.solbera.documents.getDocumentsRouter
import fr.solbera.documents.detail.transactions.DocumentTransactionsDialog

class TransactionSelectedCallback(
    private val fragment: DocumentFragment,
    private val dialog: DocumentTransactionsDialog
) : DocumentTransactionsDialog.Callback {
    override fun onTransactionSelected(transaction: DocumentLinkedEntityObject) {
        if (fragment.areTransactionsClickable) {
            dialog.dismiss()

            // An imputation opens its parent transaction and also passes the imputation's own id.
            // Any other kind of linked entity does nothing beyond the dialog already being
            // dismissed.
            when (transaction) {
                is DocumentLinkedEntityObject.TransactionImputation ->
                    fragment.getDocumentsRouter().routeToTransactionScreen(
                        transactionId = transaction.parentTransactionId,
                        transactionImputationId = transaction.toBankTransactionImputation().id
                    )

                is DocumentLinkedEntityObject.Transaction ->
                    fragment.getDocumentsRouter().routeToTransactionScreen(transactionId = transaction.id)

                else -> Unit
            }
        }
    }
}
