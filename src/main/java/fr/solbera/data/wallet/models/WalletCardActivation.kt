/*
 * Carries a card activation's id and the public token used to confirm it.
 */
package fr.solbera.data.wallet.models

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * The token is non-null, so JSON without confirm_public_token fails to parse.
 */
@JsonClass(generateAdapter = true)
@Parcelize
data class WalletCardActivation(
    val id: Long,
    @Json(name = "confirm_public_token")
    val confirmPublicToken: String,
) : Parcelable
