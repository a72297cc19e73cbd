/*
 * Builds the request body for one priced invoice line from the InvoiceLine model. from copies each
 * field across, turns a negative local id into null, wraps the VAT code in VatTypePost, and falls
 * back to the BENEFIT category when the line has none. Every field except id, vatType and sequence
 * carries the SerializeNull qualifier, and the Json annotations map the properties to the API's
 * snake_case keys.
 */
package fr.solbera.data.invoices.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import fr.solbera.core.data.api.moshi.SerializeNull
import fr.solbera.data.invoiceglobal.models.InvoiceLineCategoryValue
import fr.solbera.data.invoiceglobal.models.InvoiceUnit
import fr.solbera.data.invoices.models.InvoiceLine
import java.math.BigDecimal

@JsonClass(generateAdapter = true)
data class InvoiceLinePost(
    val id: Long?,
    @Json(name = "vat_type")
    val vatType: VatTypePost,

    @SerializeNull
    @Json(name = "invoicing_category_type")
    val category: InvoiceLineCategoryValue?,

    @SerializeNull
    val description: String?,

    @SerializeNull
    @Json(name = "unit_amount")
    val unitAmount: BigDecimal?,

    @SerializeNull
    val quantity: BigDecimal?,

    @SerializeNull
    @Json(name = "invoicing_unit")
    val unit: InvoiceUnit?,

    @SerializeNull
    @Json(name = "line_amount")
    val lineAmount: BigDecimal?,

    @SerializeNull
    @Json(name = "discount_description")
    val discountDescription: String?,

    @SerializeNull
    @Json(name = "discount_amount")
    val discountAmount: BigDecimal?,

    @SerializeNull
    @Json(name = "discount_percentage")
    val discountPercentage: BigDecimal?,

    val sequence: Long?,
) {
    companion object {
        /**
         * Example: a line with id -3 and a null category gives id null and category BENEFIT, while
         * ids 0 and 12 are kept, since only values below zero are dropped; the category sent from
         * here is therefore never null.
         */
        fun from(
            invoiceLine: InvoiceLine,
        ): InvoiceLinePost =
            InvoiceLinePost(
                // Negative ids mark lines not yet saved on the server
                id = invoiceLine.id.let { if (it >= 0) it else null },
                vatType = VatTypePost(invoiceLine.vatType.code),
                category = invoiceLine.category ?: InvoiceLineCategoryValue.BENEFIT,
                description = invoiceLine.description,
                unitAmount = invoiceLine.unitAmount,
                quantity = invoiceLine.quantity,
                unit = invoiceLine.unit,
                lineAmount = invoiceLine.lineAmount,
                discountDescription = invoiceLine.discountDescription,
                discountAmount = invoiceLine.discountAmount,
                discountPercentage = invoiceLine.discountPercentage,
                sequence = invoiceLine.sequence,
            )
    }
}
