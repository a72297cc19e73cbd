package fr.solbera.core.model

import com.squareup.moshi.g
import com.squareup.moshi.i

/**
 * The adapter reads and writes this property under the key client_name.
 */
@i(generateAdapter = true)
data class ThirdPartyCustomerRequest (
    @g(name = "client_name")
    val customerName: String
)
