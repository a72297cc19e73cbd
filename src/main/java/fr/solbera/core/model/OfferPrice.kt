/*
 * Pairs the partner and customer price details, serializable by Moshi and Parcelable for Android
 * bundles.
 */
package fr.solbera.core.model

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class OfferPrice(
  val partner: OfferPriceData,
  val customer: OfferPriceData,
) : Parcelable
