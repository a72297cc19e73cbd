/*
 * Holds a wallet's current and authorized balances with their currency, read from JSON by a
 * Moshi-generated adapter and passed between Android components as a Parcelable.
 */
package fr.solbera.data.wallettransfer.models

import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import java.math.BigDecimal

import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class WalletBalance(
    @Json(name = "current_balance") val currentBalance: BigDecimal? = null,
    @Json(name = "authorized_balance") val authorizedBalance: BigDecimal? = null,
    val currency: String? = null,
) : Parcelable {
    /**
     * True only when all three fields are present, so a response that omits any of the three keys
     * yields false.
     */
    fun isNotNull() =
        currentBalance != null && authorizedBalance != null && currency != null
}
