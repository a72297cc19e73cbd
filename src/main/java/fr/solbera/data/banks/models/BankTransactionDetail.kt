/*
 * Models the full detail of one bank transaction, parsed from JSON through Moshi and passed
 * between Android components as a Parcelable. The accountant requests attached to it are filtered
 * by their target and by whether they have been answered. Typed lookups then pick one request of a
 * given kind from that filtered list. The detail can also be reduced to a short transaction form
 * that carries only the bank account's name.
 */
package fr.solbera.data.banks.models

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import fr.solbera.core.model.BankTransactionOperationType
import fr.solbera.core.model.BankTransactionStatus
import fr.solbera.core.model.Tag
import fr.solbera.data.accountantrequests.models.AccountantRequestByTargetShort
import fr.solbera.data.accountantrequests.models.AccountantRequestTargetEntity
import fr.solbera.data.accountantrequests.models.AccountantRequestType
import fr.solbera.data.wallettransfer.models.TransferFrequency
import fr.solbera.data.wallettransfer.models.WalletBeneficiary
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import java.math.BigDecimal
import java.util.Date

@JsonClass(generateAdapter = true)
@Parcelize
data class BankTransactionDetail(
    val id: Long,
    @Json(name = "bank_account")
    val bankAccount: BankAccountTransaction,
    val status: BankTransactionStatus,
    @Json(name = "operation_type")
    val operationType: BankTransactionOperationType,
    @Json(name = "realization_date")
    val realizationDate: Date,
    val amount: BigDecimal,
    val currency: String,
    val wording: String,
    @Json(name = "beneficiary_name")
    val beneficiaryName: String,
    val beneficiary: WalletBeneficiary?,
    @Json(name = "transfer_label")
    val label: String?,
    @Transient
    val endDate: Date? = null,
    @Transient
    val frequency: TransferFrequency? = null,
    val imputations: List<BankTransactionImputation>,
    @Json(name = "imputation_in_progress")
    val imputationInProgress: Boolean,
    @Json(name = "count_invoices")
    val countInvoices: Int,
    @Json(name = "count_documents")
    val countDocuments: Int,
    @Json(name = "deletable")
    val isDeletable: Boolean,
    val comment: String?,
    val tags: List<Tag>,
    @Json(name = "status_code")
    val walletStatusCode: BankTransactionWalletStatusCode?,
    @Json(name = "threads")
    val messagingThreads: List<MessagingThreadShort> = emptyList(),
    @Json(name = "to_do_list_items")
    val accountantRequests: List<AccountantRequestByTargetShort> = emptyList()
) : Parcelable {

    /**
     * Computed once from messagingThreads at construction and not written to the parcel, so it is
     * recomputed when the object is rebuilt from a parcel.
     */
    @IgnoredOnParcel
    val activeMessagingThread: MessagingThreadShort? = MessagingThreadShort.getActiveMessagingThread(messagingThreads)

    /**
     * A null id targets the transaction itself; any other id targets that imputation. For example,
     * id 7 with isAnswered true keeps only IMPUTATION requests on target 7 that have an
     * answeredDate.
     */
    fun getAccountantRequests(transactionImputationId: Long? = null, isAnswered: Boolean = false): List<AccountantRequestByTargetShort> {
        val entity = when (transactionImputationId) {
            null -> AccountantRequestTargetEntity.BANK_TRANSACTION
            else -> AccountantRequestTargetEntity.IMPUTATION
        }
        // Without an imputation id, the transaction's own id becomes the target to match.
        val itemTarget = transactionImputationId ?: this.id
        return this.accountantRequests.filter { item ->
            item.targetId == itemTarget && item.targetEntity == entity &&
                (!isAnswered && item.answeredDate == null || isAnswered && item.answeredDate != null)
        }
    }

    /**
     * Returns the first receipt request in list order, or null if none matches.
     */
    fun getAccountantRequestDocument(transactionImputationId: Long? = null, isAnswered: Boolean = false): AccountantRequestByTargetShort? =
        getAccountantRequests(transactionImputationId, isAnswered).find { it.type == AccountantRequestType.ACCOUNTANT_DETAIL_REQUEST_RECEIPT }

    fun getAccountantRequestInformation(transactionImputationId: Long? = null, isAnswered: Boolean = false): AccountantRequestByTargetShort? =
        getAccountantRequests(transactionImputationId, isAnswered).find { it.type == AccountantRequestType.INFORMATION_NEEDED }

    fun getAccountantRequestMessage(transactionImputationId: Long? = null, isAnswered: Boolean = false): AccountantRequestByTargetShort? =
        getAccountantRequests(transactionImputationId, isAnswered).find { it.type == AccountantRequestType.THREAD_BANK_TRANSACTION }

    /**
     * True as soon as either count is positive.
     */
    fun hasDocumentsOrInvoices() = countDocuments > 0 || countInvoices > 0

    /**
     * The second constructor argument is passed as null, and the bank name is wrapped from the
     * account's name.
     */
    fun toBankTransactionShort() = BankTransactionShort(
        id,
        null,
        wording,
        amount,
        imputations,
        realizationDate,
        BankTransactionShortBankName(bankAccount.name)
    )
}
