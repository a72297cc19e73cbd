package fr.solbera.core.model

import android.os.Parcelable
import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.g
import com.squareup.moshi.i
import kotlinx.parcelize.Parcelize

/**
 * hasAccountant has no default, so every construction must supply it.
 */
@StabilityInferred(parameters = 0)
@i(generateAdapter = true)
@Parcelize
data class CompanyAdditionalInfo(
    @g(name = "has_accountant")
    val hasAccountant: Boolean,
) : Parcelable
