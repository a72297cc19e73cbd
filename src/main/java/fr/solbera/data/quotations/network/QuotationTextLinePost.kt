/*
 * Converts an InvoiceTextLine into the JSON body for a quotation text line, keeping its
 * description and sequence.
 */
package fr.solbera.data.quotations.network

import com.squareup.moshi.JsonClass
import fr.solbera.core.data.api.moshi.SerializeNull
import fr.solbera.data.invoices.models.InvoiceTextLine

@JsonClass(generateAdapter = true)
data class QuotationTextLinePost(
    val id: Long?,
    @SerializeNull val description: String?,
    val sequence: Long?,
) {
    companion object {
        fun from(quotationTextLine: InvoiceTextLine) = QuotationTextLinePost(
            id = if (quotationTextLine.id < 0) null else quotationTextLine.id,
            description = quotationTextLine.description,
            sequence = quotationTextLine.sequence,
        )
    }
}
