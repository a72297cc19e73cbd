/*
 * Models the kinds of entries shown on a customer's timeline as one sealed hierarchy of Moshi data
 * classes, each decoded by its generated adapter. JSON keys are snake_case, and @Json maps them to
 * the camelCase properties. No subclass carries a type field, so choosing which subtype to decode
 * happens outside these classes.
 */
package fr.solbera.data.customers.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import fr.solbera.core.model.BankTransactionOperationType
import fr.solbera.data.invoices.models.InvoiceStatus
import java.math.BigDecimal
import java.util.Date

/**
 * The common fields (id, direction, date, balanceAmount, isMatched) are repeated in each subclass
 * rather than declared here. Callers must narrow to a subtype, for example with an exhaustive
 * when, before reading them.
 */
sealed class CustomerTimelineDocument {
    /**
     * Generated Moshi adapters reject a missing or null value for a non-null property such as
     * status. An advance payment without status therefore fails to decode; there is no default.
     */
    @JsonClass(generateAdapter = true)
    data class AdvancePayment(
        val id: Long,
        val direction: CustomerTimelineDocumentDirection,
        val date: Date,
        val amount: BigDecimal,
        @Json(name = "balance_amount")
        val balanceAmount: BigDecimal,
        @Json(name = "matched")
        val isMatched: Boolean,
        val title: String?,
        val number: String?,
        val status: InvoiceStatus,
    ) : CustomerTimelineDocument()

    /**
     * Carries only the shared amount and matching fields, with no title, number or status.
     */
    @JsonClass(generateAdapter = true)
    data class CashFlow(
        val id: Long,
        val direction: CustomerTimelineDocumentDirection,
        val date: Date,
        val amount: BigDecimal,
        @Json(name = "balance_amount")
        val balanceAmount: BigDecimal,
        @Json(name = "matched")
        val isMatched: Boolean,
    ) : CustomerTimelineDocument()

    @JsonClass(generateAdapter = true)
    data class CreditNote(
        val id: Long,
        val direction: CustomerTimelineDocumentDirection,
        val date: Date,
        val amount: BigDecimal,
        @Json(name = "balance_amount")
        val balanceAmount: BigDecimal,
        @Json(name = "matched")
        val isMatched: Boolean,
        val title: String?,
        val number: String?,
        val status: InvoiceStatus,
    ) : CustomerTimelineDocument()

    /**
     * A single fieldless instance; every Default entry compares equal.
     */
    @JsonClass(generateAdapter = true)
    data object Default : CustomerTimelineDocument()

    /**
     * Unlike the other subtypes, amount may be null here, while balanceAmount stays required, and
     * there is no status.
     */
    @JsonClass(generateAdapter = true)
    data class ExternalInvoice(
        val id: Long,
        val direction: CustomerTimelineDocumentDirection,
        val date: Date,
        val amount: BigDecimal?,
        @Json(name = "balance_amount")
        val balanceAmount: BigDecimal,
        @Json(name = "matched")
        val isMatched: Boolean,
        val title: String?,
        val number: String?,
    ) : CustomerTimelineDocument()

    @JsonClass(generateAdapter = true)
    data class Invoice(
        val id: Long,
        val direction: CustomerTimelineDocumentDirection,
        val date: Date,
        val amount: BigDecimal,
        @Json(name = "balance_amount")
        val balanceAmount: BigDecimal,
        @Json(name = "matched")
        val isMatched: Boolean,
        val title: String?,
        val number: String?,
        val status: InvoiceStatus,
    ) : CustomerTimelineDocument()

    /**
     * Uses wording and bankName in place of title and number, and operationType must be present in
     * the JSON.
     */
    @JsonClass(generateAdapter = true)
    data class Transaction(
        val id: Long,
        val direction: CustomerTimelineDocumentDirection,
        val date: Date,
        val amount: BigDecimal,
        @Json(name = "balance_amount")
        val balanceAmount: BigDecimal,
        @Json(name = "matched")
        val isMatched: Boolean,
        val wording: String?,
        @Json(name = "bank_name")
        val bankName: String?,
        @Json(name = "operation_type")
        val operationType: BankTransactionOperationType,
    ) : CustomerTimelineDocument()
}
