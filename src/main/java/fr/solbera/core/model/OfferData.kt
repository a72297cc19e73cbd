/*
 * Holds an offer's name, code and price; all three are required, so JSON missing one fails in
 * OfferDataJsonAdapter.
 */
package fr.solbera.core.model

import android.os.Parcelable
import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@StabilityInferred(parameters = 1)
@Parcelize
@JsonClass(generateAdapter = true)
data class OfferData(
    val name: String,
    val code: String,
    val price: OfferPrice
) : Parcelable
