/*
 * Holds one card digitalization request. A Moshi-generated adapter maps it to and from snake_case
 * JSON, and Parcelize lets Android components pass it as a Parcelable.
 */
package fr.solbera.data.wallet.models

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import fr.solbera.core.model.IdWrapper
import java.util.Date
import kotlinx.parcelize.Parcelize

/**
 * If the token_requestor key is absent, the generated adapter falls back to the GOOGLE default.
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class WalletCardDigitalizationRequest(
    val id: Long,
    @Json(name = "wallet_card")
    val walletCard: IdWrapper,
    val credential: String,
    @Json(name = "token_requestor")
    val requestorToken: RequestorTokenEnum = RequestorTokenEnum.GOOGLE,
    @Json(name = "created_at")
    val creationDate: Date,
) : Parcelable
