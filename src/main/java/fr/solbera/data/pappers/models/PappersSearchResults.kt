/*
 * Moshi model of a search response with one company list per target; a missing key defaults to an
 * empty list.
 */
package fr.solbera.data.pappers.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PappersSearchResults(
  @Json(name = "resultats_nom_entreprise") val nameResults: List<PappersCompany> = emptyList(),
  @Json(name = "resultats_siren") val sirenResults: List<PappersCompany> = emptyList(),
  @Json(name = "resultats_siret") val siretResults: List<PappersCompany> = emptyList(),
)
