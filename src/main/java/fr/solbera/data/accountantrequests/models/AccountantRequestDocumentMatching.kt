/*
 * Carries document ids as the JSON document_ids array through a generated adapter.
 */
package fr.solbera.data.accountantrequests.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AccountantRequestDocumentMatching(
    @Json(name = "document_ids")
    val documentIds: List<Long>
)
