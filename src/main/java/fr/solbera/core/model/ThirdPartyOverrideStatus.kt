package fr.solbera.core.model

import com.squareup.moshi.i

/**
 * Required in ThirdPartyOverrideResult, so a null or missing value fails parsing.
 */
@i(generateAdapter = false)
enum class ThirdPartyOverrideStatus {
    AVAILABLE,
    UNAVAILABLE
}
