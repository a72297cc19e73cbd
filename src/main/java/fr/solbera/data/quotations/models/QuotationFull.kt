/*
 * A quotation record that a Moshi-generated adapter reads from and writes to JSON, mapping
 * snake_case keys onto properties, and that Android passes between components as a Parcelable. It
 * holds the client's identity and addresses, the lines, the totals, the discount and the display
 * settings as constructor properties. The emission date, validity period, the two grand totals and
 * the non-applicable VAT fields are var, so they can be reassigned after construction. The getters
 * derive state from status, lines and template on each call without storing anything. Editability
 * depends on the status alone: a null status or SAVED allows edits.
 */
package fr.solbera.data.quotations.models

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import fr.solbera.core.model.IdWrapper
import fr.solbera.core.model.Tag
import fr.solbera.core.model.VatType
import fr.solbera.data.customers.models.Country
import fr.solbera.data.invoices.models.BillPresentationMode
import fr.solbera.data.invoices.models.InvoiceLine
import fr.solbera.data.invoices.models.InvoiceSeller
import fr.solbera.data.invoices.models.InvoiceTemplate
import fr.solbera.data.invoices.models.InvoiceTextLine
import fr.solbera.data.invoices.models.VatTotal
import fr.solbera.data.invoices.models.toInvoiceTemplate
import kotlinx.parcelize.Parcelize
import java.math.BigDecimal
import java.util.Date

/**
 * Defaults let JSON omit most keys: lists start empty, the two grand totals start at zero and
 * color starts at "#000000". Only status, template, emissionDate and validityPeriod have no
 * default; status and validityPeriod still accept null.
 */
@JsonClass(generateAdapter = true)
@Parcelize
data class QuotationFull(
    val id: Long? = null,
    val status: QuotationStatus?,
    val template: BillPresentationMode,
    val number: Long? = null,
    @Json(name = "pdf_filename") val pdfFilename: String? = null,
    @Json(name = "invoice_id")
    val invoiceId: Long? = null,
    val comment: String? = null,
    val tags: List<Tag> = emptyList(),
    val client: IdWrapper? = null,
    @Json(name = "client_name") val clientName: String? = null,
    @Json(name = "client_siren_or_siret") val clientSirenOrSiret: String? = null,
    @Json(name = "client_address") val clientAddress: String? = null,
    @Json(name = "client_address_complement") val clientAddressComplement: String? = null,
    @Json(name = "client_postal_code") val clientPostalCode: String? = null,
    @Json(name = "client_city") val clientCity: String? = null,
    @Json(name = "client_country") val clientCountry: Country? = null,
    @Json(name = "client_intracom_vat_number") val clientIntracomVatNumber: String? = null,
    @Json(name = "client_delivery_address") val clientDeliveryAddress: String? = null,
    @Json(name = "client_delivery_postal_code") val clientDeliveryPostalCode: String? = null,
    @Json(name = "client_delivery_city") val clientDeliveryCity: String? = null,
    @Json(name = "client_delivery_country") val clientDeliveryCountry: Country? = null,
    @Json(name = "client_delivery_enabled") val clientDeliveryEnabled: Boolean = false,
    val title: String? = null,
    @Json(name = "emission_date") var emissionDate: Date,
    @Json(name = "validity_period") var validityPeriod: String?,
    val lines: List<InvoiceLine> = emptyList(),
    @Json(name = "text_lines") val textLines: List<InvoiceTextLine> = emptyList(),
    @Json(name = "sub_total_excluding_taxes") val subTotalExcludingTaxes: BigDecimal? = null,
    @Json(name = "total_discount_amount") val totalDiscountAmount: BigDecimal? = null,
    @Json(name = "total_excluding_taxes") var totalExcludingTaxes: BigDecimal = BigDecimal.ZERO,
    @Json(name = "total_including_taxes") var totalIncludingTaxes: BigDecimal = BigDecimal.ZERO,
    @Json(name = "totals_per_vat_type") val totalsPerVatType: Map<String, VatTotal> = mutableMapOf(),
    @Json(name = "discount_enabled") val globalDiscountEnabled: Boolean = false,
    @Json(name = "discount_description") val globalDiscountDescription: String? = null,
    @Json(name = "discount_amount") val globalDiscountAmount: BigDecimal? = null,
    @Json(name = "discount_percentage") val globalDiscountPercentage: BigDecimal? = null,
    @Json(name = "lines_total_excluding_taxes") val linesTotalExcludingTaxes: BigDecimal? = null,
    @Json(name = "non_applicable_vat_reason_enabled") var nonApplicableVatReasonEnabled: Boolean = false,
    @Json(name = "non_applicable_vat_reason") var nonApplicableVatReason: String? = null,
    @Json(name = "acceptance_conditions_enabled")
    val acceptanceConditionsEnabled: Boolean = false,
    @Json(name = "acceptance_conditions")
    val acceptanceConditions: String? = null,
    @Json(name = "free_field_enabled") val freeFieldEnabled: Boolean = false,
    @Json(name = "free_field") val freeField: String? = null,
    val logo: IdWrapper? = null,
    val header: String? = null,
    val footer: String? = null,
    val color: String = "#000000",
    val country: Country? = null,
    val seller: InvoiceSeller? = null,
) : Parcelable {
    // Takes the VAT type of the first line whose type is non-applicable, or null when no line has
    // one. With lines [normal, non-applicable X, non-applicable Y] the result is X, and Y is
    // ignored.
    val nonApplicableVatType: VatType?
        get() = lines.firstOrNull { it.vatType.isNonApplicableVatType }?.vatType

    // True only for the ACCEPTED status; a null status gives false.
    val isAccepted: Boolean
        get() = status == QuotationStatus.ACCEPTED

    // True for a null status or SAVED; every other status, ACCEPTED included, makes the quotation
    // read-only.
    val isEditable: Boolean
        get() = isUnsaved || isSaved

    // Unlike isUnsaved, this needs an explicit SAVED status.
    val isSaved: Boolean
        get() = status == QuotationStatus.SAVED

    // A missing status is treated as its own state, so a quotation without one is still editable.
    val isUnsaved: Boolean
        get() = status == null

    // The presentation mode is converted on each comparison. Both ADVANCED and E_INVOICE count as
    // advanced, and any other template gives false.
    val isUsingAdvancedTemplate: Boolean
        get() =
            (template.toInvoiceTemplate() == InvoiceTemplate.ADVANCED ||
                template.toInvoiceTemplate() == InvoiceTemplate.E_INVOICE)
}
