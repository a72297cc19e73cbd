/*
 * Holds a legal form's code and individual-business flag, parsed by Moshi's generated adapter.
 */
package fr.solbera.core.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LegalForm(
    val code: String,
    @Json(name = "is_individual_business")
    val isIndividualBusiness: Boolean
)
