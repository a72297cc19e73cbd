/*
 * Describes the bank of a wallet beneficiary, with a brand name and an optional logo URL read from
 * the JSON key logo_url.
 */
package fr.solbera.data.wallettransfer.models

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class WalletBeneficiaryBank(
    val brand: String,
    @Json(name = "logo_url") val logoUrl: String?,
) : Parcelable
