/*
 * Parcelable Moshi body for a PIN change, sending both values under the snake_case keys new_pin
 * and confirm_pin.
 */
package fr.solbera.data.wallet.models

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class WalletCardEditPin(
    @Json(name = "new_pin") val newPin: String,
    @Json(name = "confirm_pin") val confirmPin: String,
) : Parcelable
