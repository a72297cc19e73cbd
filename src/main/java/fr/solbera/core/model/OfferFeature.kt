/*
 * Describes one line of an offer's feature list: a label, a value string, optional explanatory
 * text, a highlight flag and optional highlight text.
 */
package fr.solbera.core.model

import android.os.Parcelable
import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@StabilityInferred(parameters = 0)
@Parcelize
@JsonClass(generateAdapter = true)
data class OfferFeature(
    val name: String,
    val value: String,
    val information: String?,
    val highlight: Boolean,
    @Json(name = "highlight_text")
    val highlightText: String? = null,
) : Parcelable
