/*
 * JSON body holding a single string key, serialized by a Moshi-generated adapter.
 */
package fr.solbera.data.home.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TipPost(val key: String)
