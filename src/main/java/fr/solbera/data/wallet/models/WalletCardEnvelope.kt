/*
 * Moshi and Parcelable wrapper that reads one card from the wallet_card key; walletCard is
 * nullable, so callers must handle a reply without a card.
 */
package fr.solbera.data.wallet.models

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class WalletCardEnvelope(
    @Json(name = "wallet_card") val walletCard: WalletCard?,
) : Parcelable
