/*
 * Contract record with its id, available offer ids and an optional default trial, mapped from JSON
 * and Parcelable for Android.
 */
package fr.solbera.core.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class Contract(
    val id: String,
    @Json(name = "available_subscriptions_offers") val availableOffers: List<String>,
    @Json(name = "default_subscription_trial") val trial: ContractTrial? = null
) : Parcelable
