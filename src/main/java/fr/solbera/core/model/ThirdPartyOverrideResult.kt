/*
 * Holds one required override status, carried under the JSON key label_overload_status.
 */
package fr.solbera.core.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ThirdPartyOverrideResult(
    @Json(name = "label_overload_status") val thirdPartyOverrideStatus: ThirdPartyOverrideStatus
)
