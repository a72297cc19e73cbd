/*
 * Request body holding only an invoice's id and comment; from copies both straight from a full
 * invoice, so no other invoice data is sent.
 */
package fr.solbera.data.invoices.network

import com.squareup.moshi.JsonClass
import fr.solbera.data.invoices.models.InvoiceFull

@JsonClass(generateAdapter = true)
data class InvoiceCommentPost(
    val id: Long?,
    val comment: String?,
) {
    companion object {
        fun from(invoice: InvoiceFull): InvoiceCommentPost = InvoiceCommentPost(
            id = invoice.id,
            comment = invoice.comment,
        )
    }
}
