/*
 * Receipts section of a report export request, with JSON keys that differ from property names, for
 * example tagsIds is sent as labels.
 */
package fr.solbera.data.reports.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DocumentsReportPost(
    @Json(name = "labels") val tagsIds: List<Long>? = null,
    @Json(name = "billers") val billersIds: List<Long>? = null,
    @Json(name = "linked_to_bank_transaction") val linkedToBankTransaction: Boolean? = null,
    @Json(name = "export_with_receipt_files") val exportDocumentFiles: Boolean = true,
    @Json(name = "to_be_refunded") val toBeRefunded: Boolean? = null
)
