/*
 * A numeric price amount with its currency, readable from JSON and Parcelable.
 */
package fr.solbera.core.model

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class OfferPriceData(
  val value: Double,
  val currency: String,
) : Parcelable
