/*
 * Holds one invoice or credit note, read from and written to JSON by a Moshi-generated adapter and
 * passed between Android components as a Parcelable. The status field drives a set of small
 * predicates that derive the lifecycle stage, and these feed the editability and
 * transaction-matching checks. Whether the document is a credit note or an invoice depends only on
 * the sign of the tax-inclusive total. The transaction accessors merge two sources, imputations
 * and directly attached bank transactions, into one list.
 */
package fr.solbera.data.invoices.models

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import fr.solbera.core.model.IdWrapper
import fr.solbera.core.model.Tag
import fr.solbera.core.model.VatType
import fr.solbera.data.banks.models.BankTransactionShort
import fr.solbera.data.customers.models.Country
import fr.solbera.data.documents.models.DocumentLinkedEntity
import fr.solbera.data.invoiceglobal.models.InvoiceDueDateMode
import fr.solbera.data.invoiceglobal.models.InvoiceNumberTemplate
import kotlinx.parcelize.Parcelize
import java.math.BigDecimal
import java.util.Date

/**
 * Parameters without defaults (template, numberTemplate, emissionDate, dueDateMode) must be
 * present in the JSON. Every other field falls back to a default when absent, such as DRAFT
 * status, zero totals, empty lists or a black colour. Only schedule and the two non-applicable VAT
 * reason fields are var, so they alone can change after construction.
 */
@JsonClass(generateAdapter = true)
@Parcelize
data class InvoiceFull(
    val id: Long? = null,
    val status: InvoiceStatus = InvoiceStatus.DRAFT,
    @Json(name = "status_updated_by")
    val statusUpdatedBy: InvoiceStatusUpdatedBy = InvoiceStatusUpdatedBy.CHRONOS,
    val template: BillPresentationMode,
    val number: Long? = null,
    @Json(name = "number_template")
    val numberTemplate: InvoiceNumberTemplate,
    @Json(name = "pdf_filename")
    val pdfFilename: String? = null,
    @Json(name = "invoice_schedule")
    var schedule: InvoiceSchedule? = null,
    @Json(name = "invoice_linked_compiled_number")
    val invoiceLinkedCompiledNumber: String? = null,
    @Json(name = "credit_note_linked_compiled_number")
    val creditNoteLinkedCompiledNumber: String? = null,
    @Json(name = "bank_transactions")
    val bankTransactions: List<BankTransactionShort> = emptyList(),
    val imputations: List<DocumentLinkedEntity.TransactionImputation> = emptyList(),
    @Json(name = "advance_payment_invoices_ids")
    val advancePaymentInvoicesIds: List<Long>? = null,
    val comment: String? = null,
    val tags: List<Tag> = emptyList(),
    val client: IdWrapper? = null,
    @Json(name = "client_name")
    val clientName: String? = null,
    @Json(name = "client_siren_or_siret")
    val clientSirenOrSiret: String? = null,
    @Json(name = "client_address")
    val clientAddress: String? = null,
    @Json(name = "client_address_complement")
    val clientAddressComplement: String? = null,
    @Json(name = "client_postal_code")
    val clientPostalCode: String? = null,
    @Json(name = "client_city")
    val clientCity: String? = null,
    @Json(name = "client_country")
    val clientCountry: Country? = null,
    @Json(name = "client_intracom_vat_number")
    val clientIntracomVatNumber: String? = null,
    @Json(name = "client_delivery_address")
    val clientDeliveryAddress: String? = null,
    @Json(name = "client_delivery_postal_code")
    val clientDeliveryPostalCode: String? = null,
    @Json(name = "client_delivery_city")
    val clientDeliveryCity: String? = null,
    @Json(name = "client_delivery_country")
    val clientDeliveryCountry: Country? = null,
    @Json(name = "client_delivery_enabled")
    val clientDeliveryEnabled: Boolean = false,
    val title: String? = null,
    @Json(name = "emission_date")
    val emissionDate: Date,
    @Json(name = "due_date_mode")
    val dueDateMode: InvoiceDueDateMode,
    @Json(name = "due_date")
    val dueDate: Date? = null,
    val lines: List<InvoiceLine> = emptyList(),
    @Json(name = "text_lines")
    val textLines: List<InvoiceTextLine> = emptyList(),
    @Json(name = "sub_total_excluding_taxes")
    val subTotalExcludingTaxes: BigDecimal? = null,
    @Json(name = "total_discount_amount")
    val totalDiscountAmount: BigDecimal? = null,
    @Json(name = "total_excluding_taxes")
    val totalExcludingTaxes: BigDecimal = BigDecimal.ZERO,
    @Json(name = "total_including_taxes")
    val totalIncludingTaxes: BigDecimal = BigDecimal.ZERO,
    @Json(name = "totals_per_vat_type")
    val totalsPerVatType: Map<String, VatTotal> = emptyMap(),
    @Json(name = "discount_enabled")
    val globalDiscountEnabled: Boolean = false,
    @Json(name = "discount_description")
    val globalDiscountDescription: String? = null,
    @Json(name = "discount_amount")
    val globalDiscountAmount: BigDecimal? = null,
    @Json(name = "discount_percentage")
    val globalDiscountPercentage: BigDecimal? = null,
    @Json(name = "lines_total_excluding_taxes")
    val linesTotalExcludingTaxes: BigDecimal? = null,
    @Json(name = "non_applicable_vat_reason_enabled")
    var nonApplicableVatReasonEnabled: Boolean = false,
    @Json(name = "non_applicable_vat_reason")
    var nonApplicableVatReason: String? = null,
    @Json(name = "bank_detail_enabled")
    val bankDetailEnabled: Boolean = false,
    val iban: String? = null,
    val bic: String? = null,
    @Json(name = "payment_condition_enabled")
    val paymentConditionEnabled: Boolean = false,
    @Json(name = "payment_condition")
    val paymentCondition: String? = null,
    @Json(name = "free_field_enabled")
    val freeFieldEnabled: Boolean = false,
    @Json(name = "free_field")
    val freeField: String? = null,
    val logo: IdWrapper? = null,
    val header: String? = null,
    val footer: String? = null,
    val color: String = "#000000",
    val country: Country? = null,
    val seller: InvoiceSeller? = null,
    val quotation: IdWrapper? = null,
) : Parcelable {
    // True only for a credit note that carries a linked invoice's compiled number: a total of -50
    // with invoiceLinkedCompiledNumber set gives true, while the same total with that number null
    // gives false.
    private fun isCreditNoteCreatedFromACancelledInvoice() =
        isCreditNote() && invoiceLinkedCompiledNumber != null

    // Requires SAVED, SENT or PAID status and excludes credit notes linked to an invoice number,
    // so a DRAFT or CANCELLED document never qualifies.
    fun canBeMatchedToTransactions() =
        isAtLeastSaved() && !isCreditNoteCreatedFromACancelledInvoice()

    // Returns the VAT type of the first line, in list order, whose type is flagged non-applicable.
    // Later lines are not examined, and the result is null when no line qualifies or the list is
    // empty.
    fun getNonApplicableVatType(): VatType? = lines
        .firstOrNull { it.vatType.isNonApplicableVatType }
        ?.vatType

    // Imputation entries come first, each converted to the short transaction form, followed by the
    // directly attached transactions. The two lists are concatenated as they are, with no merging
    // of entries.
    fun getTransactions(): List<BankTransactionShort> {
        return imputations.map { it.value.toBankTransactionShort() } + bankTransactions
    }

    // Agrees with getTransactions: it is true exactly when that combined list would be non-empty,
    // without building the list.
    fun hasTransactions(): Boolean = imputations.isNotEmpty() || bankTransactions.isNotEmpty()

    // DRAFT and CANCELLED give false; only the three listed statuses count as saved or beyond.
    fun isAtLeastSaved() = isSaved() || isSent() || isPaid()

    fun isCancelled() = status == InvoiceStatus.CANCELLED

    // A negative total marks a credit note
    fun isCreditNote() = totalIncludingTaxes.compareTo(BigDecimal.ZERO) < 0

    fun isDraft() = status == InvoiceStatus.DRAFT

    // PAID and CANCELLED documents are excluded, so editing stops once payment is recorded.
    fun isEditable() = isDraft() || isSaved() || isSent()

    // A zero total is not negative, so a document whose tax-inclusive total is 0.00 counts as an
    // invoice. Because compareTo ignores scale, 0 and 0.00 are treated alike.
    fun isInvoice() = !isCreditNote()

    fun isPaid() = status == InvoiceStatus.PAID

    fun isSaved() = status == InvoiceStatus.SAVED

    fun isSent() = status == InvoiceStatus.SENT

    // Only a draft with a schedule attached awaits validation; a draft with a null schedule gives
    // false.
    fun isToBeValidated() = isDraft() && schedule != null

    // Both the ADVANCED and E_INVOICE templates count as advanced here, and the template
    // conversion is evaluated once for each comparison.
    fun isUsingAdvancedTemplate() =
        template.toInvoiceTemplate() == InvoiceTemplate.ADVANCED
            || template.toInvoiceTemplate() == InvoiceTemplate.E_INVOICE

}
