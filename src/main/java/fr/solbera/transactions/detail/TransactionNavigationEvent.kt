/*
 * Lists the navigation actions the transaction detail screen can request. Because the class is
 * sealed, a `when` over these events can be exhaustive. Actions that need no data are data
 * objects, and the rest carry the ids, URL or transaction their target needs.
 */
package fr.solbera.transactions.detail

import fr.solbera.data.banks.models.BankTransactionDetail

sealed class TransactionNavigationEvent {
    data object Close : TransactionNavigationEvent()

    data class GoToTagListScreen(val transaction: BankTransactionDetail) : TransactionNavigationEvent()

    /**
     * Every id defaults to null, so a caller sets only the fields that apply to its case and
     * leaves the rest unset.
     */
    data class OpenCameraScreen(
        val transactionId: Long? = null,
        val transactionImputationId: Long? = null,
        val scheduledTransferId: Long? = null,
        val scheduledTransferDocumentsIds: List<Long>? = null
    ) : TransactionNavigationEvent()

    data object CloseAfterTransactionImputationDeleted : TransactionNavigationEvent()

    /**
     * The name may be null while the URL is always required.
     */
    data class OpenInvoicePdf(val url: String, val name: String?) : TransactionNavigationEvent()

    data class GoToManageCardEditPinCodeIntroScreen(val walletCardId: Long) : TransactionNavigationEvent()

    data object GoToManageCardScreen : TransactionNavigationEvent()

    data object GoToWalletScreen : TransactionNavigationEvent()

}
