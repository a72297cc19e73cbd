/*
 * Holds yes/no answers for a sanctions declaration; only activityOutsideEu is required, while the
 * other three answers may be null or absent.
 */
package fr.solbera.core.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AcceptFatca(
    @Json(name = "activity_outside_eu") val activityOutsideEu: Boolean,
    @Json(name = "economic_sanctions") val economicSanctions: Boolean?,
    @Json(name = "resident_countries_sanctions") val residentCountriesSanctions: Boolean?,
    @Json(name = "involved_sanctions") val involvedSanctions: Boolean?
)
