/*
 * Invoices section of a report export request. Its type is fixed to the string invoices by
 * default, and every filter starts as null.
 */
package fr.solbera.data.reports.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import fr.solbera.data.invoices.models.InvoiceStatus
import java.util.Date

@JsonClass(generateAdapter = true)
data class InvoicesReportPost(
    val type: String = "invoices",
    @Json(name = "start_date") val startDate: Date? = null,
    @Json(name = "end_date") val endDate: Date? = null,
    @Json(name = "with_attachments") val exportInvoicePdf: Boolean = true,
    @Json(name = "tags") val tagsIds: List<Long>? = null,
    @Json(name = "status") val invoiceStatuses: List<InvoiceStatus>? = null,
    @Json(name = "linked_to_bank_transaction") val linkedToBankTransaction: Boolean? = null
)
