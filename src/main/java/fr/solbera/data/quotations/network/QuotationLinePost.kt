/*
 * Converts an InvoiceLine of a quotation into the JSON body Moshi writes for a quotation line,
 * mapping each property to its snake_case key.
 */
package fr.solbera.data.quotations.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import fr.solbera.core.data.api.moshi.SerializeNull
import fr.solbera.data.invoiceglobal.models.InvoiceLineCategoryValue
import fr.solbera.data.invoiceglobal.models.InvoiceUnit
import fr.solbera.data.invoices.models.InvoiceLine
import fr.solbera.data.invoices.network.VatTypePost
import java.math.BigDecimal

@JsonClass(generateAdapter = true)
data class QuotationLinePost(
    val id: Long?,
    @Json(name = "vat_type") val vatType: VatTypePost,
    @SerializeNull @Json(name = "invoicing_category_type") val category: InvoiceLineCategoryValue?,
    @SerializeNull val description: String?,
    @SerializeNull @Json(name = "unit_amount") val unitAmount: BigDecimal?,
    @SerializeNull val quantity: BigDecimal?,
    @SerializeNull @Json(name = "invoicing_unit") val unit: InvoiceUnit?,
    @SerializeNull @Json(name = "line_amount") val lineAmount: BigDecimal?,
    @SerializeNull @Json(name = "discount_description") val discountDescription: String?,
    @SerializeNull @Json(name = "discount_amount") val discountAmount: BigDecimal?,
    @SerializeNull @Json(name = "discount_percentage") val discountPercentage: BigDecimal?,
    val sequence: Long?,
) {
    companion object {
        /**
         * Copies the line property by property; only id, vatType and category are transformed, and
         * every other value passes through as is.
         */
        fun from(quotationLine: InvoiceLine) =
            QuotationLinePost(
                id = if (quotationLine.id < 0) null else quotationLine.id,
                vatType = VatTypePost(quotationLine.vatType.code),
                category = quotationLine.category ?: InvoiceLineCategoryValue.BENEFIT,
                description = quotationLine.description,
                unitAmount = quotationLine.unitAmount,
                quantity = quotationLine.quantity,
                unit = quotationLine.unit,
                lineAmount = quotationLine.lineAmount,
                discountDescription = quotationLine.discountDescription,
                discountAmount = quotationLine.discountAmount,
                discountPercentage = quotationLine.discountPercentage,
                sequence = quotationLine.sequence,
            )
    }
}
