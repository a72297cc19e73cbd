/*
 * Moshi model of one company in a Pappers search response, mapping French JSON keys to nullable
 * fields that default to null.
 */
package fr.solbera.data.pappers.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.math.BigDecimal

@JsonClass(generateAdapter = true)
data class PappersCompany(
  @Json(name = "date_creation") val createdAt: String? = null,
  @Json(name = "nom_entreprise") val name: String? = null,
  @Json(name = "categorie_juridique") val legalForm: String? = null,
  val siren: String? = null,
  val siege: PappersCompanySiege? = null,
  @Json(name = "capital") val shareCapital: BigDecimal? = null,
  @Json(name = "diffusable") val isPublishable: Boolean? = null,
  @Json(name = "entreprise_cessee") val isClosed: Int? = null, // 1 -> true; 0 -> false
) {
  /**
   * The API sends the closed flag as an integer; only 1 counts as closed, so null or 0 means open.
   */
  fun isClosed(): Boolean = isClosed == 1
}
