/*
 * Describes a card that has been digitalized, with its status, token requestor, device and token
 * details. It is decoded by a Moshi-generated adapter and is parcelable.
 */
package fr.solbera.data.wallet.models

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import fr.solbera.core.model.IdWrapper
import java.util.Date
import kotlinx.parcelize.Parcelize

/**
 * Every property is non-null and has no default, so the generated adapter throws on JSON that
 * omits any of these keys or gives null for one.
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class WalletCardDigitalized(
    val id: Long,
    @Json(name = "wallet_card")
    val walletCard: IdWrapper,
    val status: WalletCardDigitalizedStatus,
    @Json(name = "token_requestor")
    val requestorToken: RequestorTokenEnum,
    @Json(name = "created_at")
    val creationDate: Date,
    @Json(name = "card_digitalization_external_id")
    val cardDigitalizationExternalId: Long,
    @Json(name = "device_name")
    val deviceName: String,
    @Json(name = "expiration_date")
    val expirationDate: Date,
    @Json(name = "token_id")
    val tokenId: String,
) : Parcelable
