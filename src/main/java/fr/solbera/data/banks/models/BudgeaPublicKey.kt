/*
 * Holds a public key string that Moshi reads from JSON.
 */
package fr.solbera.data.banks.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BudgeaPublicKey(
    @Json(name = "public_key") val publicKey: String,
)
