/*
 * JSON body with name, iban and bic fields, all required and non-null.
 */
package fr.solbera.data.wallettransfer.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BeneficiaryPost(
    val name: String,
    val iban: String,
    val bic: String,
)
