/*
 * Holds one bank transaction as read from JSON by Moshi and passed between Android components as a
 * Parcelable, with helpers that select accountant requests. getAccountantRequests filters the
 * embedded request list by target and by answered state. The three typed getters reuse that filter
 * and keep only the first request of one type. activeMessagingThread is derived from
 * messagingThreads when the object is built, and toBankTransactionShort maps the transaction to a
 * lighter model.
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
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import java.math.BigDecimal
import java.util.Date

/**
 * With the generated adapter, a missing key falls back to the property's default value, so absent
 * threads or to_do_list_items become empty lists rather than errors.
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class BankTransactionList(
    val id: Long,
    val status: BankTransactionStatus,
    @Json(name = "operation_type")
    val operationType: BankTransactionOperationType,
    val wording: String,
    val amount: BigDecimal,
    val currency: String,
    val imputations: List<BankTransactionImputation>? = null,
    @Json(name = "imputation_in_progress")
    val imputationInProgress: Boolean? = null,
    val comment: String?,
    val tags: List<Tag>? = null,
    @Json(name = "realization_date")
    val realizationDate: Date,
    @Json(name = "count_invoices")
    val countInvoices: Int,
    @Json(name = "count_documents")
    val countDocuments: Int,
    @Json(name = "short_bank_name")
    val shortBankName: String?,
    @Json(name = "threads")
    val messagingThreads: List<MessagingThreadShort> = emptyList(),
    @Json(name = "to_do_list_items")
    val accountantRequests: List<AccountantRequestByTargetShort> = emptyList(),
) : Parcelable {
    /**
     * Left out of the parcel; the initializer runs again in the constructor when the object is
     * unparcelled, so the value is rebuilt from messagingThreads.
     */
    @IgnoredOnParcel
    val activeMessagingThread: MessagingThreadShort? = MessagingThreadShort.getActiveMessagingThread(messagingThreads)

    fun getAccountantRequests(
        transactionImputationId: Long? = null,
        isAnswered: Boolean = false,
    ): List<AccountantRequestByTargetShort> {
        // An imputation id switches the target from the transaction itself to that imputation, so
        // both the id and the entity type must match.
        val targetEntity =
            if (transactionImputationId != null) AccountantRequestTargetEntity.IMPUTATION else AccountantRequestTargetEntity.BANK_TRANSACTION

        return accountantRequests.filter {
            // With transactionImputationId = 7, only IMPUTATION requests with targetId 7 are kept;
            // with null, only BANK_TRANSACTION requests whose targetId equals id are kept.
            // isAnswered = false keeps requests with no answeredDate, and true keeps only answered
            // ones.
            it.targetId == (transactionImputationId ?: id) &&
                it.targetEntity == targetEntity &&
                ((!isAnswered && it.answeredDate == null) || (isAnswered && it.answeredDate != null))
        }
    }

    fun getAccountantRequestDocument(
        transactionImputationId: Long? = null,
        isAnswered: Boolean = false,
    ): AccountantRequestByTargetShort? {
        // find takes the first match in list order and returns null when none matches.
        return getAccountantRequests(transactionImputationId, isAnswered)
            .find { it.type == AccountantRequestType.ACCOUNTANT_DETAIL_REQUEST_RECEIPT }
    }

    fun getAccountantRequestInformation(
        transactionImputationId: Long? = null,
        isAnswered: Boolean = false,
    ): AccountantRequestByTargetShort? {
        return getAccountantRequests(transactionImputationId, isAnswered)
            .find { it.type == AccountantRequestType.INFORMATION_NEEDED }
    }

    fun getAccountantRequestMessage(
        transactionImputationId: Long? = null,
        isAnswered: Boolean = false,
    ): AccountantRequestByTargetShort? {
        return getAccountantRequests(transactionImputationId, isAnswered)
            .find { it.type == AccountantRequestType.THREAD_BANK_TRANSACTION }
    }

    fun hasDocumentsOrInvoices(): Boolean {
        // A positive count of either kind is enough.
        return countDocuments > 0 || countInvoices > 0
    }

    /**
     * parentTransactionId is always null here. shortBankName is wrapped even when it is null.
     */
    fun toBankTransactionShort(): BankTransactionShort {
        return BankTransactionShort(
            id = id,
            parentTransactionId = null,
            wording = wording,
            amount = amount,
            imputations = imputations,
            realizationDate = realizationDate,
            bankAccount = BankTransactionShortBankName(shortBankName),
        )
    }
}
