/*
 * Builds the body of a quotation for the network layer: QuotationPost holds a flat copy of a
 * quotation's customer, detail, discount, VAT-note, acceptance, free-field and style data, and its
 * companion function from fills one from a QuotationFull. Moshi's generated adapter turns the
 * object into JSON, using the snake_case keys given in the Json annotations wherever a key differs
 * from the Kotlin name. Item lines and text lines are the only parts converted on the way, each
 * through its own post type's from; tags, totals per VAT type, countries, the seller and the id
 * wrappers are handed over as the same object references.
 */
package fr.solbera.data.quotations.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import fr.solbera.core.data.api.moshi.SerializeNull
import fr.solbera.core.model.IdWrapper
import fr.solbera.core.model.Tag
import fr.solbera.data.customers.models.Country
import fr.solbera.data.invoices.models.BillPresentationMode
import fr.solbera.data.invoices.models.InvoiceSeller
import fr.solbera.data.invoices.models.VatTotal
import fr.solbera.data.quotations.models.QuotationFull
import fr.solbera.data.quotations.models.QuotationStatus
import java.math.BigDecimal
import java.util.Date

/**
 * Moshi codegen writes the adapter for this class at build time, so every constructor parameter
 * needs a type Moshi can adapt. Properties with no Json annotation, such as id, status, template,
 * title, lines, logo and color, use their Kotlin name as the key. When JSON is read back into this
 * class, the generated adapter reports an error for a missing or null value of a non-nullable
 * parameter that has no default, such as template, emissionDate, the two totals or any of the
 * enabled flags.
 */
@JsonClass(generateAdapter = true)
data class QuotationPost(
    val id: Long?,
    val status: QuotationStatus?,
    val template: BillPresentationMode,
    val number: Long?,
    @SerializeNull val comment: String?,
    val tags: List<Tag>,

    // _ Customer data _
    @SerializeNull val client: IdWrapper?,
    @Json(name = "client_name")
    @SerializeNull val clientName: String?,
    @Json(name = "client_siren_or_siret")
    @SerializeNull val clientSirenOrSiret: String?,
    @Json(name = "client_address")
    @SerializeNull val clientAddress: String?,
    @Json(name = "client_address_complement")
    @SerializeNull val clientAddressComplement: String?,
    @Json(name = "client_postal_code")
    @SerializeNull val clientPostalCode: String?,
    @Json(name = "client_city")
    @SerializeNull val clientCity: String?,
    @Json(name = "client_country")
    @SerializeNull val clientCountry: Country?,
    @Json(name = "client_intracom_vat_number")
    @SerializeNull val clientIntracomVatNumber: String? = null,
    @Json(name = "client_delivery_address")
    @SerializeNull val clientDeliveryAddress: String?,
    @Json(name = "client_delivery_postal_code")
    @SerializeNull val clientDeliveryPostalCode: String?,
    @Json(name = "client_delivery_city")
    @SerializeNull val clientDeliveryCity: String?,
    @Json(name = "client_delivery_country")
    @SerializeNull val clientDeliveryCountry: Country?,
    @Json(name = "client_delivery_enabled")
    val clientDeliveryEnabled: Boolean,

    // _ Quotation details  _
    val title: String?,
    @Json(name = "emission_date")
    val emissionDate: Date,
    @Json(name = "validity_period")
    @SerializeNull val validityPeriod: String?,
    val lines: List<QuotationLinePost>,
    @Json(name = "text_lines")
    val textLines: List<QuotationTextLinePost>,
    @Json(name = "total_excluding_taxes")
    val totalExcludingTaxes: BigDecimal,
    @Json(name = "total_including_taxes")
    val totalIncludingTaxes: BigDecimal,
    @Json(name = "totals_per_vat_type")
    val totalsPerVatType: Map<String, VatTotal>,
    @Json(name = "discount_enabled")
    val globalDiscountEnabled: Boolean,
    @Json(name = "discount_description")
    @SerializeNull val globalDiscountDescription: String?,
    @Json(name = "discount_amount")
    @SerializeNull val globalDiscountAmount: BigDecimal?,
    @Json(name = "discount_percentage")
    @SerializeNull val globalDiscountPercentage: BigDecimal?,
    @Json(name = "non_applicable_vat_reason_enabled")
    val nonApplicableVatReasonEnabled: Boolean,
    @Json(name = "non_applicable_vat_reason")
    @SerializeNull val nonApplicableVatReason: String?,
    @Json(name = "acceptance_conditions_enabled")
    val acceptanceConditionsEnabled: Boolean,
    @Json(name = "acceptance_conditions")
    @SerializeNull val acceptanceConditions: String?,
    // _ Free field data _
    @Json(name = "free_field_enabled")
    val freeFieldEnabled: Boolean,
    @Json(name = "free_field")
    @SerializeNull val freeField: String?,
    // _ Style data _
    @SerializeNull val logo: IdWrapper?,
    @SerializeNull val header: String?,
    @SerializeNull val footer: String?,
    @SerializeNull val color: String,

    @SerializeNull val country: Country? = null,
    val seller: InvoiceSeller? = null

) {
    companion object {
        /**
         * The with block makes each right-hand name read the matching property of quotation.
         * Because every argument is named, their order here does not matter: for example, delivery
         * city comes before delivery postal code. The defaulted parameters
         * clientIntracomVatNumber, country and seller are still passed explicitly, so the
         * quotation's own values replace the null defaults.
         */
        fun from(quotation: QuotationFull) = with(quotation) {
            // Lines and text lines are mapped one by one in their original order, and an empty
            // list gives an empty list. Every other value, including any null, is passed on
            // unchanged.
            QuotationPost(
                id = id, status = status, template = template, number = number, comment = comment, tags = tags,
                // Customer
                client = client, clientName = clientName, clientSirenOrSiret = clientSirenOrSiret,
                clientAddress = clientAddress, clientAddressComplement = clientAddressComplement,
                clientPostalCode = clientPostalCode, clientCity = clientCity, clientCountry = clientCountry,
                clientIntracomVatNumber = clientIntracomVatNumber, clientDeliveryAddress = clientDeliveryAddress,
                clientDeliveryCity = clientDeliveryCity, clientDeliveryCountry = clientDeliveryCountry,
                clientDeliveryPostalCode = clientDeliveryPostalCode, clientDeliveryEnabled = clientDeliveryEnabled,
                // Quotation
                title = title, emissionDate = emissionDate, validityPeriod = validityPeriod,
                lines = lines.map(QuotationLinePost.Companion::from), textLines = textLines.map(QuotationTextLinePost.Companion::from),
                totalExcludingTaxes = totalExcludingTaxes, totalIncludingTaxes = totalIncludingTaxes,
                totalsPerVatType = totalsPerVatType,
                globalDiscountEnabled = globalDiscountEnabled,
                globalDiscountDescription = globalDiscountDescription, globalDiscountAmount = globalDiscountAmount,
                globalDiscountPercentage = globalDiscountPercentage,
                nonApplicableVatReasonEnabled = nonApplicableVatReasonEnabled,
                nonApplicableVatReason = nonApplicableVatReason,
                acceptanceConditionsEnabled = acceptanceConditionsEnabled,
                acceptanceConditions = acceptanceConditions,
                freeFieldEnabled = freeFieldEnabled,
                freeField = freeField,
                logo = logo, header = header, footer = footer, color = color,
                country = country,

                seller = seller
            )

        }
    }
}
