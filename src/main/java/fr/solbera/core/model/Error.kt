package fr.solbera.core.model

import com.squareup.moshi.g
import com.squareup.moshi.i

/**
 * Both fields are nullable, so a body missing either one still parses.
 */
@i(generateAdapter = true)
data class Error(
    val error: Code?,
    @g(name = "error_description")
    val errorDescription: String?,
) {
    @i(generateAdapter = false)
    enum class Code {
        INVALID_REQUEST,
        INVALID_CLIENT,
        INVALID_GRANT,
        INVALID_SCOPE,
        UNSUPPORTED_GRANT_TYPE,
        UNAUTHORIZED_CLIENT,
    }
}
