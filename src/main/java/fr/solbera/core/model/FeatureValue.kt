/*
 * Parcelable holder whose three fields are all nullable and default to null, so any of them may be
 * omitted; the JSON key "value" maps to isEnabled.
 */
package fr.solbera.core.model

import android.os.Parcelable
import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
@StabilityInferred(parameters = 0)
data class FeatureValue(
    @Json(name = "value") val isEnabled:Boolean? = null,
    val limit:Long? = null,
    val count:Long? = null,
): Parcelable
