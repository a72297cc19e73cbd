/*
 * Slug and label pair, read from JSON by OccupationCategoryJsonAdapter.
 */
package fr.solbera.core.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OccupationCategory(
    val slug: String,
    val label: String
)
