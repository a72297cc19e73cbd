/*
 * A single flag read from the JSON key has_accountant, made Parcelable through @Parcelize so it
 * can be passed in Android bundles.
 */
package fr.solbera.core.model

import android.os.Parcelable
import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@StabilityInferred(parameters = 0)
@JsonClass(generateAdapter = true)
@Parcelize
data class CompanyAdditionalInfo(
    @Json(name = "has_accountant")
    val hasAccountant: Boolean,
) : Parcelable
