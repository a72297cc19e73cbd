/*
 * Request states, read and written by constant name through Moshi's built-in enum handling.
 */
package fr.solbera.data.security.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class ScaRequestStatus {
    PENDING,
    VALIDATED,
    REFUSED,
    CANCELLED,
    TIMEOUT
}
