/*
 * Pairs an attachment name with its string content for Moshi serialization.
 */
package fr.solbera.data.invoices.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ExtraAttachment(
    val name: String,
    val content: String
)
