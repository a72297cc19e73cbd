/*
 * Holds a new user's names, phone and origin, with email and password optional.
 */
package fr.solbera.core.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CreateUser(
    val firstname: String,
    val lastname: String,
    val phone: String,
    val email: String? = null,
    val password: String? = null,
    val origin: String,
)
