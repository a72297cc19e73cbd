/*
 * Groups accountant to-do items under the entity they concern: a bank transaction, an imputation,
 * a document request or an expense report. A Default case holds no items. Moshi parses each
 * subclass and each can be parceled. The shared properties switch on the subclass to expose the
 * target id, entity kind and target data in one shape. Most request details are read from the
 * first item of the list, and toAccountantRequestByTargetShort flattens these values into a
 * compact summary.
 */
package fr.solbera.data.accountantrequests.models

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize
import java.util.Date

/**
 * Sealed, so each exhaustive when below must name every case; a new subclass has to be added to
 * each of them.
 */
sealed class AccountantRequestByTarget : Parcelable {
    /**
     * Transaction and imputation targets share one target-data type, so only the subclass tells
     * them apart, and parentTargetEntity relies on that.
     */
    @Parcelize
    @JsonClass(generateAdapter = true)
    data class AccountantRequestByTransactionTarget(
        @Json(name = "target_entity_id") val targetId: Long,
        @Json(name = "target_data") val targetData: AccountantRequestTargetData.AccountantRequestTransactionOrTransactionImputationTargetData,
        @Json(name = "to_do_list_items") val accountantRequests: List<AccountantRequest>,
    ) : AccountantRequestByTarget()

    @Parcelize
    @JsonClass(generateAdapter = true)
    data class AccountantRequestByTransactionImputationTarget(
        @Json(name = "target_entity_id") val targetId: Long,
        @Json(name = "target_data") val targetData: AccountantRequestTargetData.AccountantRequestTransactionOrTransactionImputationTargetData,
        @Json(name = "to_do_list_items") val accountantRequests: List<AccountantRequest>,
    ) : AccountantRequestByTarget()

    @Parcelize
    @JsonClass(generateAdapter = true)
    data class AccountantRequestByDocumentRequestTarget(
        @Json(name = "target_entity_id") val targetId: Long,
        @Json(name = "target_data") val targetData: AccountantRequestTargetData.AccountantRequestDocumentRequestTargetData,
        @Json(name = "to_do_list_items") val accountantRequests: List<AccountantRequest>,
    ) : AccountantRequestByTarget()

    @Parcelize
    @JsonClass(generateAdapter = true)
    data class AccountantRequestByDocumentExpenseReportTarget(
        @Json(name = "target_entity_id") val targetId: Long,
        @Json(name = "target_data") val targetData: AccountantRequestTargetData.AccountantRequestDocumentExpenseReportTargetData,
        @Json(name = "to_do_list_items") val accountantRequests: List<AccountantRequest>,
    ) : AccountantRequestByTarget()

    /**
     * Placeholder with no id, data or items; the properties that read the first item throw on it.
     */
    @Parcelize
    @JsonClass(generateAdapter = true)
    data object Default : AccountantRequestByTarget()

    /**
     * Like the other per-request properties here, this reads only the first item through
     * accountantRequest, so later items in the list never affect it.
     */
    val type: AccountantRequestType
        get() = accountantRequest.type

    val answeredDate: Date?
        get() = accountantRequest.answeredDate

    /**
     * Null for every other subclass, so a caller gets the type test and the extraction in one
     * step.
     */
    val documentRequestTargetData: AccountantRequestTargetData.AccountantRequestDocumentRequestTargetData?
        get() = if (this is AccountantRequestByDocumentRequestTarget) targetData else null

    val documentRequestType: String?
        get() = accountantRequest.documentRequestType

    val documentRequestId: Long?
        get() = accountantRequest.documentRequestId

    val documentRequestUnavailableDate: Date?
        get() = accountantRequest.documentRequestUnavailableDate

    /**
     * True once the first item carries an answered date, even if later items in the list are
     * unanswered.
     */
    val isAnswered: Boolean
        get() = answeredDate != null

    val documentExpenseReportTargetData: AccountantRequestTargetData.AccountantRequestDocumentExpenseReportTargetData? get() = if (this is AccountantRequestByDocumentExpenseReportTarget) targetData else null

    val parentAccountantRequests: List<AccountantRequest>
        get() {
            return when (this) {
                is AccountantRequestByTransactionTarget -> accountantRequests
                is AccountantRequestByTransactionImputationTarget -> accountantRequests
                is AccountantRequestByDocumentRequestTarget -> accountantRequests
                is AccountantRequestByDocumentExpenseReportTarget -> accountantRequests
                // Default yields an empty list, which makes accountantRequest throw.
                Default -> emptyList()
            }
        }

    val accountantRequest: AccountantRequest
        get() {
            // first() throws NoSuchElementException on an empty list. So this property, and
            // everything built on it (type, answeredDate, isAnswered, the is* flags and the
            // summary), needs at least one item and a non-Default instance.
            return parentAccountantRequests.first()
        }

    /**
     * Default has no id and reports -1, which callers can test to recognise it.
     */
    val parentTargetId: Long
        get() = when (this) {
            is AccountantRequestByTransactionImputationTarget -> targetId
            is AccountantRequestByTransactionTarget -> targetId
            is AccountantRequestByDocumentRequestTarget -> targetId
            is AccountantRequestByDocumentExpenseReportTarget -> targetId
            is Default -> -1
        }

    val parentTargetEntity: AccountantRequestTargetEntity
        get() = when (this) {
            is AccountantRequestByTransactionImputationTarget -> AccountantRequestTargetEntity.IMPUTATION
            is AccountantRequestByTransactionTarget -> AccountantRequestTargetEntity.BANK_TRANSACTION
            is AccountantRequestByDocumentRequestTarget -> AccountantRequestTargetEntity.DOCUMENT_REQUEST
            is AccountantRequestByDocumentExpenseReportTarget -> AccountantRequestTargetEntity.EXPENSE_REPORT
            // Default shares EXPENSE_REPORT with real expense-report targets; only its -1
            // parentTargetId sets it apart.
            Default -> AccountantRequestTargetEntity.EXPENSE_REPORT
        }

    val parentTargetData: AccountantRequestTargetData
        get() = when (this) {
            is AccountantRequestByTransactionImputationTarget -> targetData
            is AccountantRequestByTransactionTarget -> targetData
            is AccountantRequestByDocumentRequestTarget -> targetData
            is AccountantRequestByDocumentExpenseReportTarget -> targetData
            // Default maps to the Default target data rather than null, which keeps this property
            // non-null.
            Default -> AccountantRequestTargetData.Default
        }

    /**
     * messagingThreadId comes only from transaction or imputation targets, as the id of their
     * first messaging thread. It is null for other targets or when the thread list is null or
     * empty. Since type and answeredDate read the first item, calling this on Default or on an
     * empty list throws.
     */
    fun toAccountantRequestByTargetShort() = AccountantRequestByTargetShort(
        targetId = parentTargetId,
        targetEntity = parentTargetEntity,
        type = type,
        answeredDate = answeredDate,
        messagingThreadId = transactionOrTransactionImputationTargetData?.messagingThreads?.firstOrNull()?.id,
        documentRequestId = documentRequestId,
    )

    /**
     * Both transaction-based subclasses hold the same target-data type, so either branch returns
     * the same kind of value; document and expense-report targets and Default get null.
     */
    val transactionOrTransactionImputationTargetData: AccountantRequestTargetData.AccountantRequestTransactionOrTransactionImputationTargetData?
        get() = if (this is AccountantRequestByTransactionImputationTarget) {
            targetData
        } else if (this is AccountantRequestByTransactionTarget) {
            targetData
        } else {
            null
        }

    /**
     * These flags classify the whole group by its first item's type alone.
     */
    val isDocumentRequest: Boolean
        get() = type.isDocumentRequest

    val isInformationRequest: Boolean
        get() = type.isInformationRequest

    val isInformationWithoutActionRequest: Boolean
        get() = type.isInformationWithoutActionRequest

    val isMessageRequest: Boolean
        get() = type.isMessageRequest

    val isBalanceSheetRequest: Boolean
        get() = type.isBalanceSheetRequest
}
