/*
 * Reads the JSON to_sign flag; it is null when the field is absent or null.
 */
package fr.solbera.data.banks.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BudgeaTermSigned(
  @Json(name = "to_sign") val toSign: Boolean?,
)
