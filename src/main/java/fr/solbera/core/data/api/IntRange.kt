/*
 * Moshi-serializable start and inclusive end, read from "end_inclusive" in JSON.
 */
package fr.solbera.core.data.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class IntRange(
    val start: Int,
    @Json(name = "end_inclusive")
    val endInclusive: Int
)
