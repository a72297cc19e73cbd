/*
 * Holds one biller as decoded by a generated Moshi adapter, with snake_case JSON keys mapped to
 * camelCase properties, and parcelable so it can travel between Android components.
 */
package fr.solbera.data.billers.models

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * id and name are non-null without defaults, so decoding fails when either is absent.
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class Biller(
    val id: Long,
    val name: String,
    val sigle: String? = null,
    @Json(name = "logo_url") val logoUrl: String? = null,
    val color: String? = null,
    @Json(name = "authentication_mechanism") val authenticationMechanism: BillerAuthenticationMechanism?
) : Parcelable
