package fr.solbera.data.billers.models

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * OAuth state, authorization code and redirect URI sent for a Hub biller connection.
 */
@JsonClass(generateAdapter = true)
@Parcelize
data class HubBillerConnectionPatch(
    val state: String,
    @Json(name = "authorization_code") val authorizationCode: String,
    @Json(name = "redirect_uri") val redirectUri: String
) : Parcelable
