/*
 * JSON model, with a generated Moshi adapter, holding one optional flag from
 * embargo_questionnaire_needed.
 */
package fr.solbera.data.wallet.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApeCode(
    @Json(name = "embargo_questionnaire_needed")
    val isFatcaOutsideEuMandatory: Boolean? = null
)
