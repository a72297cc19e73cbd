/*
 * Declares a requested document unavailable, with a date, a required reason and an optional
 * message.
 */
package fr.solbera.data.accountantrequests.models

import com.squareup.moshi.Json
import fr.solbera.core.data.api.moshi.SerializeDateIsoTimeSeparator
import java.util.Date

/**
 * Has no JsonClass annotation, so no adapter is generated for it.
 */
data class AccountantRequestDocumentUnavailable(
    @Json(name = "document_declared_unavailable_at")
    @SerializeDateIsoTimeSeparator
    val unavailableDate: Date,

    @Json(name = "document_declared_unavailable_reason")
    val unavailableReason: AccountantRequestDocumentUnavailableReason,

    @Json(name = "message_content") val message: String? = null
)
