package fr.solbera.data.banks.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * A bank post for a bank connection creation
 *
 */
@JsonClass(generateAdapter = true)
data class BankConnectionPost(
    @Json(name = "bank_uuid") val bankUuid: String,
    @Json(name = "provider_data") val providerData: Map<String, Any>,
)
