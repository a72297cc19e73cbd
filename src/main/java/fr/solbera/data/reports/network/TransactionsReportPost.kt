/*
 * Builds the JSON body for a transactions report request, with Moshi mapping each property to its
 * snake_case key.
 */
package fr.solbera.data.reports.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every filter defaults to null, which Moshi leaves out of the JSON unless it is set to serialize
 * nulls.
 */
@JsonClass(generateAdapter = true)
data class TransactionsReportPost(
    @Json(name = "bank_accounts")
    val bankAccountsIds: List<Long>? = null,
    @Json(name = "linked_to_receipt")
    val linkedToDocument: Boolean? = null,
    @Json(name = "linked_to_invoice")
    val linkedToInvoice: Boolean? = null,
)
