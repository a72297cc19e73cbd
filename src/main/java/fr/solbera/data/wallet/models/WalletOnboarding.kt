/*
 * Wallet onboarding data for JSON; apeCode and lastNetIncomeRange default to null when the keys
 * are absent, and only apeCode carries the SerializeNull marker.
 */
package fr.solbera.data.wallet.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import fr.solbera.core.data.api.moshi.SerializeNull

@JsonClass(generateAdapter = true)
data class WalletOnboarding(
    val id: Long,
    @Json(name = "ape_code")
    @SerializeNull
    val apeCode: ApeCode? = null,
    @Json(name = "last_net_income_range")
    val lastNetIncomeRange: String? = null,
)
