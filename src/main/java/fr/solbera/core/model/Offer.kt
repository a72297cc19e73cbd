/*
 * Describes one subscription offer read from JSON, where Moshi maps the snake_case keys named in
 * @Json; features defaults to an empty list when omitted but may still hold an explicit null.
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
data class Offer(
    val code: String,
    @Json(name = "icon_url")
    val iconUrl: String? = null,
    @Json(name = "title_offer")
    val title: String,
    val price: String,
    @Json(name = "choice_button")
    val choiceButton: String? = null,
    @Json(name = "offer")
    val offerData: OfferData,
    @Json(name = "features")
    val features: List<OfferFeature>? = emptyList()
) : Parcelable
