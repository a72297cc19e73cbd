/*
 * Request body with just an invoice's id and its tag list; from takes both directly from a full
 * invoice.
 */
package fr.solbera.data.invoices.network

import com.squareup.moshi.JsonClass
import fr.solbera.core.model.Tag
import fr.solbera.data.invoices.models.InvoiceFull

@JsonClass(generateAdapter = true)
data class InvoiceTagsPost(
    val id: Long?,
    val tags: List<Tag>,
) {
    companion object {
        fun from(invoice: InvoiceFull): InvoiceTagsPost = InvoiceTagsPost(
            id = invoice.id,
            tags = invoice.tags,
        )
    }
}
