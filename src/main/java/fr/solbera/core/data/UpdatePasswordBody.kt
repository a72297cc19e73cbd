/*
 * Request body with a single new password, serialized by UpdatePasswordBodyJsonAdapter.
 */
package fr.solbera.core.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UpdatePasswordBody(
    val password: String
)
