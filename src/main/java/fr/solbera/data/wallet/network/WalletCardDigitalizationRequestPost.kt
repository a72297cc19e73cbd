/*
 * Request body that asks for a card to be digitalized, naming the token requestor.
 */
package fr.solbera.data.wallet.network

import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import fr.solbera.data.wallet.models.RequestorTokenEnum

import kotlinx.parcelize.Parcelize

/**
 * When built with no argument, the body sends GOOGLE under the "token_requestor" key.
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class WalletCardDigitalizationRequestPost(
    @Json(name = "token_requestor")
    val requestorToken: RequestorTokenEnum = RequestorTokenEnum.GOOGLE
) : Parcelable
