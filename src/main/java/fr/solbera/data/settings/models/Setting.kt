/*
 * Moshi reads key and value; a missing or null field fails parsing.
 */
package fr.solbera.data.settings.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Setting(
    val key: String,
    val value: Boolean
)
