package fr.solbera.core.model

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * A trade and companies register city, as listed by company_registries.
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class RcsCity(
    val name: String,
) : Parcelable
