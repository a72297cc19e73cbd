/*
 * Request body holding one customer name, serialized under the JSON key client_name.
 */
package fr.solbera.core.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ThirdPartyCustomerRequest (
    @Json(name = "client_name")
    val customerName: String
)
