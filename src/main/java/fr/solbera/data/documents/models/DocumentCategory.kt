/*
 * Category of a document, parsed from JSON by Moshi and Parcelable so it can be passed between
 * screens. Its rule methods decide which actions the UI allows for a given Document. They combine
 * the category identifier with the document's payment status, OCR status, linked expense report,
 * type and transactions. The icon getter and toBankTransactionMatchingType map the identifier to a
 * drawable and a matching type. Because identifier is nullable, a null value reaches the else
 * branches.
 */
package fr.solbera.data.documents.models

import android.os.Parcelable

import androidx.annotation.DrawableRes

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import fr.solbera.core.model.DocumentCategoryIdentifier
import fr.solbera.data.R
import fr.solbera.data.banks.models.BankTransactionMatchingType

import kotlinx.parcelize.Parcelize

/**
 * The snake_case JSON keys map to camelCase properties. The name field has no default, so Moshi
 * rejects JSON that lacks it, while every other field falls back to null.
 */
@JsonClass(generateAdapter = true)
@Parcelize
data class DocumentCategory(
    val id: Long? = null,
    val identifier: DocumentCategoryIdentifier? = null,
    @Json(name = "available_metadata") val availableMetadata: List<DocumentMetadata>? = null,
    @Json(name = "file_policy") val filePolicy: DocumentCategoryFilePolicy? = null,
    val name: String,
) : Parcelable {

    /**
     * Hides the category only when a scheduled payment has an ADVANCED_EXPENSE, EXPENSE_REPORT or
     * EXTERNAL_INVOICE category. For example, a scheduled RECEIPT still returns true.
     */
    fun allowsCategoryDisplaying(document: Document): Boolean {
        return !(document.paymentStatus == DocumentPaymentStatus.SCHEDULED &&
            (identifier == DocumentCategoryIdentifier.ADVANCED_EXPENSE || identifier == DocumentCategoryIdentifier.EXPENSE_REPORT || identifier == DocumentCategoryIdentifier.EXTERNAL_INVOICE))
    }

    /**
     * Editing is blocked in three cases: an advanced expense whose OCR is OK or IN_PROGRESS and
     * that has an expense report; any expense report; or an external invoice with transactions.
     * For example, an advanced expense with OCR IN_PROGRESS and no expense report returns true.
     */
    fun allowsCategoryEditing(document: Document): Boolean {
        return !((identifier == DocumentCategoryIdentifier.ADVANCED_EXPENSE && (document.ocrStatus == DocumentOcrStatus.OK || document.ocrStatus == DocumentOcrStatus.IN_PROGRESS) && document.expenseReport != null) ||
            identifier == DocumentCategoryIdentifier.EXPENSE_REPORT || (identifier == DocumentCategoryIdentifier.EXTERNAL_INVOICE && document.hasTransactions()))
    }

    fun allowsExpenseReportVisibility(): Boolean {
        return identifier == DocumentCategoryIdentifier.ADVANCED_EXPENSE
    }

    /**
     * Only advanced expenses are restricted. They are blocked under the same OCR and expense
     * report condition as the first case in allowsCategoryEditing.
     */
    fun allowsMetadataEditing(document: Document): Boolean {
        return identifier != DocumentCategoryIdentifier.ADVANCED_EXPENSE ||
            ((document.ocrStatus != DocumentOcrStatus.OK && document.ocrStatus != DocumentOcrStatus.IN_PROGRESS) || document.expenseReport == null)
    }

    /**
     * Expense reports always return false. Advanced expenses return true only when they have no
     * expense report, and every other identifier, including null, returns true.
     */
    fun allowsOwnerVisibilityAndEditing(document: Document): Boolean {
        return (identifier != DocumentCategoryIdentifier.ADVANCED_EXPENSE && identifier != DocumentCategoryIdentifier.EXPENSE_REPORT) ||
            (identifier == DocumentCategoryIdentifier.ADVANCED_EXPENSE && document.expenseReport == null)
    }

    /**
     * Requires a RECEIPT document with no transactions and no scheduled payment.
     */
    fun allowsPaying(document: Document): Boolean {
        return document.transactions.isEmpty() &&
            document.type == DocumentType.RECEIPT &&
            document.paymentStatus != DocumentPaymentStatus.SCHEDULED
    }

    /**
     * Same checks as allowsPaying, except that an EXPENSE_REPORT category passes whatever the
     * document type.
     */
    fun allowsRefundingFromDocument(document: Document): Boolean {
        return document.transactions.isEmpty() &&
            (document.type == DocumentType.RECEIPT || identifier == DocumentCategoryIdentifier.EXPENSE_REPORT) &&
            document.paymentStatus != DocumentPaymentStatus.SCHEDULED
    }

    fun allowsRefundingFromNewDocument(): Boolean {
        return identifier != DocumentCategoryIdentifier.ADVANCED_EXPENSE && identifier != DocumentCategoryIdentifier.EXTERNAL_INVOICE
    }

    /**
     * Applies the allowsMetadataEditing rule and also excludes EXPENSE_REPORT.
     */
    fun allowsThirdPartyEditing(document: Document): Boolean {
        return (identifier != DocumentCategoryIdentifier.ADVANCED_EXPENSE || (document.ocrStatus != DocumentOcrStatus.OK && document.ocrStatus != DocumentOcrStatus.IN_PROGRESS) || document.expenseReport == null) && identifier != DocumentCategoryIdentifier.EXPENSE_REPORT
    }

    fun allowsTransactionsVisibilityAndEditing(): Boolean {
        return identifier != DocumentCategoryIdentifier.ADVANCED_EXPENSE
    }

    /**
     * Null and unlisted identifiers fall to the generic category icon, which OTHER_DOCUMENT and
     * CUSTOM also use.
     */
    val icon: Int
        @DrawableRes
        get() = when (identifier) {
            DocumentCategoryIdentifier.RECEIPT -> R.drawable.ic_document_receipt
            DocumentCategoryIdentifier.ADVANCED_EXPENSE -> R.drawable.ic_document_advanced_expense_24dp
            DocumentCategoryIdentifier.EXPENSE_REPORT -> R.drawable.ic_document_expense_report
            DocumentCategoryIdentifier.MILEAGE_ALLOWANCE -> R.drawable.ic_document_mileage_allowance
            DocumentCategoryIdentifier.EXTERNAL_INVOICE -> R.drawable.ic_document_invoice
            DocumentCategoryIdentifier.FISCAL -> R.drawable.ic_document_fiscal
            DocumentCategoryIdentifier.SOCIAL_EMPLOYEE -> R.drawable.ic_document_social_employee
            DocumentCategoryIdentifier.JURIDICAL -> R.drawable.ic_document_juridical
            DocumentCategoryIdentifier.SOCIAL_DIRECTOR -> R.drawable.ic_document_social_director
            DocumentCategoryIdentifier.ANNUAL_ACCOUNT -> R.drawable.ic_document_annual_account
            DocumentCategoryIdentifier.BANK_STATEMENT -> R.drawable.ic_document_bank_statement
            DocumentCategoryIdentifier.PAYSLIP -> R.drawable.ic_document_payslip
            DocumentCategoryIdentifier.PERMANENT_DOCUMENT -> R.drawable.ic_document_permanent
            DocumentCategoryIdentifier.OTHER_DOCUMENT -> R.drawable.ic_document_category
            DocumentCategoryIdentifier.CUSTOM -> R.drawable.ic_document_category
            else -> R.drawable.ic_document_category
        }

    /**
     * Only three identifiers map directly. Every other value, including null, maps to RECEIPT.
     */
    fun toBankTransactionMatchingType(): BankTransactionMatchingType {
        return when (identifier) {
            DocumentCategoryIdentifier.ADVANCED_EXPENSE -> BankTransactionMatchingType.ADVANCED_EXPENSE
            DocumentCategoryIdentifier.EXPENSE_REPORT -> BankTransactionMatchingType.EXPENSE_REPORT
            DocumentCategoryIdentifier.EXTERNAL_INVOICE -> BankTransactionMatchingType.EXTERNAL_INVOICE
            else -> BankTransactionMatchingType.RECEIPT
        }
    }
}
