/*
 * Moshi model of a company's head office, supplying the SIRET, address fields and country name
 * that the store copies into Company.
 */
package fr.solbera.data.pappers.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PappersCompanySiege(
  val siret: String? = null,
  @Json(name = "adresse_ligne_1") val street: String? = null,
  @Json(name = "code_postal") val postalCode: String? = null,
  @Json(name = "ville") val city: String? = null,
  @Json(name = "pays") val countryName: String? = null,
)
