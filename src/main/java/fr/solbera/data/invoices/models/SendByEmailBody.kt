/*
 * Request body for sending by email, serialized by Moshi with snake_case keys for three fields.
 */
package fr.solbera.data.invoices.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SendByEmailBody(
    @Json(name = "reply_to") val replyTo: String,
    val from: List<String>? = null,
    val to: List<String>,
    val cc: List<String>,
    val cci: List<String>,
    val subject: String?,
    val body: String?,
    @Json(name = "extra_attachments") val extraAttachments: List<ExtraAttachment>?,
    @Json(name = "file_name") val fileName: String? = null,
)
