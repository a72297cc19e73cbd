/*
 * The two availability states an override result can report.
 */
package fr.solbera.core.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class ThirdPartyOverrideStatus {
    AVAILABLE,
    UNAVAILABLE
}
