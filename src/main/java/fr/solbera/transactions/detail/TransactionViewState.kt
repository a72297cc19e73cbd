/*
 * Describes the states of a transaction detail screen: a data-free loading state and four loaded
 * variants. Each loaded variant carries the transaction, an optional bank account, matched
 * invoices and documents, an upload flag, permissions and a showLoading flag that defaults to
 * false. They differ in the extra record each holds.
 */
package fr.solbera.transactions.detail

import fr.solbera.core.model.FeaturesPermissions
import fr.solbera.data.banks.models.BankAccount
import fr.solbera.data.banks.models.BankTransactionDetail
import fr.solbera.data.banks.models.BankTransactionImputation
import fr.solbera.data.banks.models.BankTransactionMatching
import fr.solbera.data.banks.models.MessagingThread

/**
 * Because the class is sealed, a when over it needs no else branch once every subtype is handled.
 */
sealed class TransactionViewState {
    /**
     * Data object: a single shared instance with generated equality and toString.
     */
    data object Loading : TransactionViewState()

    /**
     * Only this variant holds the messaging thread, the company initialization flag and the
     * business unit logo URL, and here featureFlagTags must be given.
     */
    data class Transaction(
        val transaction: BankTransactionDetail,
        val bankAccount: BankAccount?,
        val messagingThread: MessagingThread?,
        val matchedInvoices: List<BankTransactionMatching>,
        val matchedDocuments: List<BankTransactionMatching>,
        val isDocumentUploading: Boolean,
        val companyIsInitializationInProgress: Boolean,
        val featuresPermissions: FeaturesPermissions,
        val featureFlagTags: Boolean,
        val businessUnitLogoUrl: String,
        val showLoading: Boolean = false,
    ) : TransactionViewState()

    /**
     * Unlike the other loaded variants, this one has no featureFlagTags field.
     */
    data class TransactionImputation(
        val transaction: BankTransactionDetail,
        val bankAccount: BankAccount?,
        val transactionImputation: BankTransactionImputation,
        val matchedInvoices: List<BankTransactionMatching>,
        val matchedDocuments: List<BankTransactionMatching>,
        val isDocumentUploading: Boolean,
        val featuresPermissions: FeaturesPermissions,
        val showLoading: Boolean = false,
    ) : TransactionViewState()

    /**
     * The type is fully qualified because the bare name TransferInitiation would resolve to this
     * nested class. featureFlagTags defaults to false here.
     */
    data class TransferInitiation(
        val transaction: BankTransactionDetail,
        val bankAccount: BankAccount?,
        val transferInitiation: fr.solbera.data.wallettransfer.models.TransferInitiation,
        val matchedInvoices: List<BankTransactionMatching>,
        val matchedDocuments: List<BankTransactionMatching>,
        val featuresPermissions: FeaturesPermissions,
        val isDocumentUploading: Boolean,
        val showLoading: Boolean = false,
        val featureFlagTags: Boolean = false,
    ) : TransactionViewState()

    /**
     * Fully qualified for the same reason: ScheduledTransfer alone would mean this nested class.
     */
    data class ScheduledTransfer(
        val transaction: BankTransactionDetail,
        val bankAccount: BankAccount?,
        val scheduledTransfer: fr.solbera.data.transfer.common.ScheduledTransfer,
        val matchedInvoices: List<BankTransactionMatching>,
        val matchedDocuments: List<BankTransactionMatching>,
        val isDocumentUploading: Boolean,
        val featuresPermissions: FeaturesPermissions,
        val featureFlagTags: Boolean,
        val showLoading: Boolean = false,
    ) : TransactionViewState()
}
