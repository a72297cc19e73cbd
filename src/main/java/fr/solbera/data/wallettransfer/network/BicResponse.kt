/*
 * JSON reply with one bic field, which may be null.
 */
package fr.solbera.data.wallettransfer.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BicResponse(
    val bic: String?,
)
