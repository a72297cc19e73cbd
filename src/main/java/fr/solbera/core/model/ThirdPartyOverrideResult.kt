package fr.solbera.core.model

import com.squareup.moshi.g
import com.squareup.moshi.i

/**
 * The status is non-null, so its adapter rejects a missing or null label_overload_status.
 */
@i(generateAdapter = true)
data class ThirdPartyOverrideResult(
    @g(name = "label_overload_status") val thirdPartyOverrideStatus: ThirdPartyOverrideStatus
)
