/*
 * Text message with a numeric id, mapped to JSON by a Moshi-generated adapter.
 */
package fr.solbera.data.home.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ShareMessage(val id: Long, val message: String)
