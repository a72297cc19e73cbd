/*
 * Parcelable, JSON-mapped pair of a country name and code, both required, nested inside Address.
 */
package fr.solbera.core.model

import android.os.Parcelable

import com.squareup.moshi.JsonClass

import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class AddressCountry(
    val name: String,
    val code: String
) : Parcelable
