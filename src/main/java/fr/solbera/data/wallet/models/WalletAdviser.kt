/*
 * Describes a wallet adviser's contact details as parsed from JSON, where only id is required.
 */
package fr.solbera.data.wallet.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WalletAdviser(
    val id: Long,
    @Json(name = "first_name")
    val firstName: String? = null,
    val email: String? = null,
    val phone: String? = null,
    val photo: String? = null,
) {
    /**
     * Prepends a fixed asset host to photo, so photo is read as a path; a null photo gives a
     * string ending in null.
     */
    val urlPhoto: String
        get() = "https://assets.example-company.example$photo"
}
