/*
 * JSON body for granting business access; its status defaults to "accepted".
 */
package fr.solbera.data.home.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GrantBusinessAccessRequestBody(val status: String = "accepted")
