/*
 * Card delivery address read from and written to JSON by a generated Moshi adapter, and passed
 * between Android components as a Parcelable.
 */
package fr.solbera.data.wallet.models

import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import fr.solbera.core.model.Civility

import kotlinx.parcelize.Parcelize

/**
 * The JSON key country holds the ISO code and country_name the display name; both additional
 * information lines and postalCode are null when their keys are absent.
 */
@JsonClass(generateAdapter = true)
@Parcelize
data class CardDeliveryAddress(
    @Json(name = "first_name")
    val firstName: String,
    @Json(name = "last_name")
    val lastName: String,
    val civility: Civility?,
    val street: String,
    @Json(name = "additional_information1")
    val additionalInformation1: String? = null,
    @Json(name = "additional_information2")
    val additionalInformation2: String? = null,
    @Json(name = "postal_code")
    val postalCode: String? = null,
    val city: String,
    @Json(name = "country_name")
    val countryName: String,
    @Json(name = "country")
    val countryIsoCode: String
) : Parcelable
