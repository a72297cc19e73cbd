/*
 * Request body for a free-text invoice line, holding its id, description and sequence.
 */
package fr.solbera.data.invoices.network

import com.squareup.moshi.JsonClass
import fr.solbera.core.data.api.moshi.SerializeNull
import fr.solbera.data.invoices.models.InvoiceTextLine

@JsonClass(generateAdapter = true)
data class InvoiceTextLinePost(
    val id: Long?,
    @SerializeNull
    val description: String?,
    val sequence: Long?,
) {
    companion object {
        /**
         * Negative local ids become null, so id -1 is sent as null, while 0 and positive ids pass
         * through; description and sequence are copied unchanged.
         */
        fun from(
            invoiceTextLine: InvoiceTextLine,
        ): InvoiceTextLinePost =
            InvoiceTextLinePost(
                // Negative ids mark lines not yet saved on the server
                id = invoiceTextLine.id.let { if (it >= 0) it else null },
                description = invoiceTextLine.description,
                sequence = invoiceTextLine.sequence,
            )
    }
}
