/*
 * Holds one user taking part in a messaging thread. It is read from JSON by a generated Moshi
 * adapter and passed between Android components as a Parcelable.
 */
package fr.solbera.data.banks.models

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * The JSON keys lastname and firstname map onto the camel-case properties. Because id, color and
 * acronym have no default, JSON without them fails to parse.
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class MessagingThreadUser(
    val id: Long,
    val color: String,
    @Json(name = "lastname")
    val lastName: String? = null,
    @Json(name = "firstname")
    val firstName: String? = null,
    val email: String? = null,
    val phone: String? = null,
    val acronym: String
) : Parcelable
