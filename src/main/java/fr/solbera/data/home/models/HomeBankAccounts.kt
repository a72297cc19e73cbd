/*
 * Moshi model of the home bank-account payload; the turnover totals default to null when the field
 * is absent.
 */
package fr.solbera.data.home.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HomeBankAccounts(
    @Json(name = "bank_accounts") val bankAccounts: List<BankAccountHome>,
    @Json(name = "total_turnover_amounts") val totalTurnoverAmounts: TotalTurnoverAmounts? = null,
)
