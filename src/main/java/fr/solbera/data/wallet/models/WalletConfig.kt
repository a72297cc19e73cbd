/*
 * Wallet configuration read from JSON, in which the company and user sections may each be null.
 */
package fr.solbera.data.wallet.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WalletConfig(
    @Json(name = "company") val companyWallet: CompanyWallet?,
    @Json(name = "user") val userWallet: UserWallet?,
)
