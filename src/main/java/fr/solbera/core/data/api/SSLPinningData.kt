/*
 * Moshi-serializable domain with its list of hash strings for SSL pinning.
 */
package fr.solbera.core.data.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SSLPinningData(
    val domain: String,
    val hash: List<String>
)
