/*
 * Request body for creating a bank account, where the @Json names map balance, currency and
 * provider id to snake_case keys.
 */
package fr.solbera.data.banks.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.math.BigDecimal

/**
 * Moshi has no built-in BigDecimal adapter, so the Moshi instance used must provide one.
 */
@JsonClass(generateAdapter = true)
data class BankAccountCreatePost(
    val name: String?,
    @Json(name = "balance_amount") val balance: BigDecimal,
    @Json(name = "balance_currency") val currency: String,
    val type: String,
    @Json(name = "provider_bank_account_id") val providerId: Long?,
    val enabled: Boolean?,
    val closed: Boolean,
    val iban: String?,
)
