/*
 * Builds the JSON request body for sending an invoice. InvoicePost is a flat Moshi model whose
 * properties become snake_case keys through @Json, and its companion factory fills it from an
 * InvoiceFull. Data flows one way, from the full invoice model into this body. Line items and text
 * lines are converted by the from functions of their own post types. The caller can change only
 * the status during conversion; every other value mirrors the source invoice.
 */
package fr.solbera.data.invoices.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import fr.solbera.core.data.api.moshi.SerializeNull
import fr.solbera.core.model.IdWrapper
import fr.solbera.core.model.Tag
import fr.solbera.data.customers.models.Country
import fr.solbera.data.invoiceglobal.models.InvoiceDueDateMode
import fr.solbera.data.invoiceglobal.models.InvoiceNumberTemplate
import fr.solbera.data.invoices.models.BillPresentationMode
import fr.solbera.data.invoices.models.InvoiceFull
import fr.solbera.data.invoices.models.InvoiceSeller
import fr.solbera.data.invoices.models.InvoiceStatus
import fr.solbera.data.invoices.models.VatTotal
import java.math.BigDecimal
import java.util.Date

@JsonClass(generateAdapter = true)
data class InvoicePost(
    val id: Long?,
    val status: InvoiceStatus,
    val template: BillPresentationMode,
    val number: Long?,
    @Json(name = "number_template") val numberTemplate: InvoiceNumberTemplate,
    @SerializeNull val comment: String?,
    val tags: List<Tag>,
    @SerializeNull val client: IdWrapper?,
    @Json(name = "client_name") @SerializeNull val clientName: String?,
    @Json(name = "client_siren_or_siret") @SerializeNull val clientSirenOrSiret: String?,
    @Json(name = "client_address") @SerializeNull val clientAddress: String?,
    @Json(name = "client_address_complement") @SerializeNull val clientAddressComplement: String?,
    @Json(name = "client_postal_code") @SerializeNull val clientPostalCode: String?,
    @Json(name = "client_city") @SerializeNull val clientCity: String?,
    @Json(name = "client_country") @SerializeNull val clientCountry: Country?,
    @Json(name = "client_intracom_vat_number") @SerializeNull val clientIntracomVatNumber: String?,
    @Json(name = "client_delivery_address") @SerializeNull val clientDeliveryAddress: String?,
    @Json(name = "client_delivery_postal_code") @SerializeNull val clientDeliveryPostalCode: String?,
    @Json(name = "client_delivery_city") @SerializeNull val clientDeliveryCity: String?,
    @Json(name = "client_delivery_country") @SerializeNull val clientDeliveryCountry: Country?,
    @Json(name = "client_delivery_enabled") val clientDeliveryEnabled: Boolean,
    val title: String?,
    @Json(name = "emission_date") val emissionDate: Date,
    @Json(name = "due_date_mode") val dueDateMode: InvoiceDueDateMode,
    @Json(name = "due_date") @SerializeNull val dueDate: Date?,
    val lines: List<InvoiceLinePost>,
    @Json(name = "text_lines") val textLines: List<InvoiceTextLinePost>,
    @Json(name = "total_excluding_taxes") val totalExcludingTaxes: BigDecimal,
    @Json(name = "total_including_taxes") val totalIncludingTaxes: BigDecimal,
    @Json(name = "totals_per_vat_type") val totalsPerVatType: Map<String, VatTotal>,
    @Json(name = "discount_enabled") val globalDiscountEnabled: Boolean,
    @Json(name = "discount_description") @SerializeNull val globalDiscountDescription: String?,
    @Json(name = "discount_amount") @SerializeNull val globalDiscountAmount: BigDecimal?,
    @Json(name = "discount_percentage") @SerializeNull val globalDiscountPercentage: BigDecimal?,
    @Json(name = "non_applicable_vat_reason_enabled") val nonApplicableVatReasonEnabled: Boolean,
    @Json(name = "non_applicable_vat_reason") @SerializeNull val nonApplicableVatReason: String?,
    @Json(name = "bank_detail_enabled") val bankDetailEnabled: Boolean,
    val iban: String?,
    val bic: String?,
    @Json(name = "payment_condition_enabled") val paymentConditionEnabled: Boolean,
    @Json(name = "payment_condition") @SerializeNull val paymentCondition: String?,
    @Json(name = "free_field_enabled") val freeFieldEnabled: Boolean,
    @Json(name = "free_field") @SerializeNull val freeField: String?,
    @SerializeNull val logo: IdWrapper?,
    @SerializeNull val header: String?,
    @SerializeNull val footer: String?,
    @SerializeNull val color: String,
    @SerializeNull val country: Country?,
    val seller: InvoiceSeller? = null,
) {
    // Holds the only conversion into this type. When a new property is added to the constructor,
    // from must pass a matching argument or the build breaks. The exception is seller, whose
    // default would hide a missing argument.
    companion object {
        /**
         * Copies an InvoiceFull field by field. invoiceStatus defaults to the invoice's own
         * status, so from(invoice) sends the status unchanged, while from(invoice, other) sends
         * the same invoice under another status without copying the model first. Inside
         * with(invoice), every right-hand name resolves to a property of invoice, except
         * invoiceStatus, which is the parameter.
         */
        fun from(invoice: InvoiceFull, invoiceStatus: InvoiceStatus = invoice.status) = with(invoice) {
            // The arguments are named, so their order does not have to follow the constructor.
            // lines and textLines are mapped element by element in the same order: an invoice with
            // three lines and no text lines gives three InvoiceLinePost entries and an empty
            // textLines list. All other values, including tags and totalsPerVatType, are passed as
            // they are.
            InvoicePost(
                id = id,
                status = invoiceStatus,
                template = template,
                number = number,
                numberTemplate = numberTemplate,
                comment = comment,
                tags = tags,
                client = client,
                clientName = clientName,
                clientSirenOrSiret = clientSirenOrSiret,
                clientAddress = clientAddress,
                clientAddressComplement = clientAddressComplement,
                clientPostalCode = clientPostalCode,
                clientCity = clientCity,
                clientCountry = clientCountry,
                clientIntracomVatNumber = clientIntracomVatNumber,
                clientDeliveryAddress = clientDeliveryAddress,
                clientDeliveryPostalCode = clientDeliveryPostalCode,
                clientDeliveryCity = clientDeliveryCity,
                clientDeliveryCountry = clientDeliveryCountry,
                clientDeliveryEnabled = clientDeliveryEnabled,
                title = title,
                emissionDate = emissionDate,
                dueDate = dueDate,
                dueDateMode = dueDateMode,
                lines = lines.map { InvoiceLinePost.from(it) },
                textLines = textLines.map { InvoiceTextLinePost.from(it) },
                totalExcludingTaxes = totalExcludingTaxes,
                totalIncludingTaxes = totalIncludingTaxes,
                totalsPerVatType = totalsPerVatType,
                globalDiscountEnabled = globalDiscountEnabled,
                globalDiscountDescription = globalDiscountDescription,
                globalDiscountAmount = globalDiscountAmount,
                globalDiscountPercentage = globalDiscountPercentage,
                nonApplicableVatReasonEnabled = nonApplicableVatReasonEnabled,
                nonApplicableVatReason = nonApplicableVatReason,
                bankDetailEnabled = bankDetailEnabled,
                iban = iban,
                bic = bic,
                paymentConditionEnabled = paymentConditionEnabled,
                paymentCondition = paymentCondition,
                freeFieldEnabled = freeFieldEnabled,
                freeField = freeField,
                logo = logo,
                header = header,
                footer = footer,
                color = color,
                country = country,
                seller = seller,
            )
        }
    }
}
