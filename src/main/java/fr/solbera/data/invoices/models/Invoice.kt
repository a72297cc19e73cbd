/*
 * Invoice is a data class read from JSON through Moshi, with snake_case keys mapped by Json
 * annotations, and it can be passed between Android components as a Parcelable. Its checks get the
 * invoice's kind from the sign of the total including taxes and its lifecycle stage from status.
 * toBankTransactionMatching turns it into a matching entry of type INVOICE.
 */
package fr.solbera.data.invoices.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import fr.solbera.core.model.IdWrapper
import fr.solbera.core.model.Tag
import fr.solbera.data.banks.models.BankTransactionMatching
import fr.solbera.data.banks.models.BankTransactionMatchingType
import fr.solbera.data.documents.models.DocumentLinkedEntity
import kotlinx.parcelize.Parcelize
import android.os.Parcelable
import java.math.BigDecimal
import java.util.Date

@Parcelize
@JsonClass(generateAdapter = true)
data class Invoice(
    val id: Long,
    val status: InvoiceStatus,
    val title: String?,
    val number: Long?,
    @Json(name = "emission_date")
    val emissionDate: Date,
    @Json(name = "invoice_schedule")
    var schedule: InvoiceSchedule? = null,
    @Json(name = "client_name")
    val clientName: String?,
    @Json(name = "total_excluding_taxes")
    val totalExcludingTaxes: BigDecimal?,
    @Json(name = "total_including_taxes")
    val totalIncludingTaxes: BigDecimal,
    val comment: String?,
    val tags: List<Tag>? = listOf(),
    @Json(name = "bank_transactions")
    val bankTransactions: List<IdWrapper> = listOf(),

    val imputations: List<DocumentLinkedEntity.TransactionImputation> = emptyList()
) :
    Parcelable {
    /**
     * Strictly negative totals mean a credit note, so a total of -120.00 is a credit note while a
     * zero total counts as an invoice.
     */
    fun isCreditNote() = totalIncludingTaxes < BigDecimal.ZERO

    fun isInvoice() = !isCreditNote()
    /**
     * This is true for a draft that has a schedule. The schedule is a var and can be attached
     * after decoding.
     */
    fun isToBeValidated() = isDraft() && schedule != null

    fun isPaid() = status == InvoiceStatus.PAID
    fun isCancelled() = status == InvoiceStatus.CANCELLED
    fun isSent() = status == InvoiceStatus.SENT
    fun isSaved() = status == InvoiceStatus.SAVED
    fun isDraft() = status == InvoiceStatus.DRAFT

    /**
     * This is true when either imputations or bank transactions is non-empty.
     */
    fun hasTransactions(): Boolean = imputations.any() || bankTransactions.any()

    fun toBankTransactionMatching() = BankTransactionMatching(
        id,
        BankTransactionMatchingType.INVOICE,
        title,
        totalIncludingTaxes,
        emissionDate,
    )
}
