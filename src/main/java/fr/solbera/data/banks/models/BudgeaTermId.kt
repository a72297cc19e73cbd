/*
 * Carries a terms id, read from and written to the JSON key id_terms.
 */
package fr.solbera.data.banks.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BudgeaTermId(
  @Json(name = "id_terms") val idTerms: Long,
)
