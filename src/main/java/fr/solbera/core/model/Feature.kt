/*
 * Describes one feature by name, with an optional code and frequency and a required availability;
 * it is parcelable and serialisable to JSON.
 */
package fr.solbera.core.model

import android.os.Parcelable

import com.squareup.moshi.JsonClass

import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class Feature(
    val name: String,
    val code: FeatureCode? = null,
    val availability: FeatureAvailability,
    val frequency: String? = null,
) : Parcelable
