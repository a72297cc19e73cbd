/*
 * Models an error body with a nullable code and a nullable description; Moshi reads and writes it
 * as JSON, and it matches the enum constants by name.
 */
package fr.solbera.core.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Error(
    val error: Code?,
    @Json(name = "error_description")
    val errorDescription: String?,
) {
    @JsonClass(generateAdapter = false)
    enum class Code {
        INVALID_REQUEST,
        INVALID_CLIENT,
        INVALID_GRANT,
        INVALID_SCOPE,
        UNSUPPORTED_GRANT_TYPE,
        UNAUTHORIZED_CLIENT,
    }
}
