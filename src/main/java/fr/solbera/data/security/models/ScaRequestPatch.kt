/*
 * Body that sets a request's status, sent with a uuid string.
 */
package fr.solbera.data.security.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ScaRequestPatch(
    val status: ScaRequestStatus,
    val uuid: String
)
