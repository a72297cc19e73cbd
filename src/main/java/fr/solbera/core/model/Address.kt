/*
 * Parcelable postal address, also mapped to JSON; street, city and country are required, and the
 * two extra lines and the postal code default to null.
 */
package fr.solbera.core.model

import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class Address(
    val street: String,
    @Json(name = "additional_information1")
    val additionalInformation1: String? = null,
    @Json(name = "additional_information2")
    val additionalInformation2: String? = null,
    @Json(name = "postal_code")
    val postalCode: String? = null,
    val city: String,
    val country: AddressCountry
) : Parcelable
