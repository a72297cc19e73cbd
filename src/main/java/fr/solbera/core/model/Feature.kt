package fr.solbera.core.model

import android.os.Parcelable

import com.squareup.moshi.i

import kotlinx.parcelize.Parcelize

/**
 * Only name and availability lack defaults; code and frequency may be absent.
 */
@i(generateAdapter = true)
@Parcelize
data class Feature(
    val name: String,
    val code: FeatureCode? = null,
    val availability: FeatureAvailability,
    val frequency: String? = null,
) : Parcelable
