/*
 * Holds a token string that Moshi's generated adapter reads from JSON.
 */
package fr.solbera.data.banks.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BudgeaTemporaryToken(
  val token: String,
)
