/*
 * Request body for registering a device for notifications: a required token plus two optional ids
 * sent under snake_case keys.
 */
package fr.solbera.core.notifications

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PostDevice(
    val token: String,
    @Json(name = "unique_id") val uniqueId: String? = null,
    @Json(name = "session_id") val sessionId: String? = null
)
