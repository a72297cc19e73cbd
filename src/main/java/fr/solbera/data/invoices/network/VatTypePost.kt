/*
 * Moshi generates a JSON adapter for this single-field class holding a code.
 */
package fr.solbera.data.invoices.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VatTypePost(
    val code: String
)
