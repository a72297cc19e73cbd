/*
 * JSON body that sends one device identifier under unique_id.
 */
package fr.solbera.data.security.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DeviceIdPost(
    @Json(name = "unique_id") val uniqueId: String
)
