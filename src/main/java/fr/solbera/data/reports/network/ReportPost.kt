/*
 * Top-level export request body, with shared start and end dates and one optional section for each
 * data kind.
 */
package fr.solbera.data.reports.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.Date

@JsonClass(generateAdapter = true)
data class ReportPost(
    @Json(name = "start_date") val startDate: Date? = null,
    @Json(name = "end_date") val endDate: Date? = null,
    @Json(name = "bank_transactions") val bankTransactions: TransactionsReportPost? = null,
    @Json(name = "receipts") val documents: DocumentsReportPost? = null,
    val invoices: InvoicesReportPost? = null
)
