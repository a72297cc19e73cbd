/*
 * Wallet status values, matched to JSON strings by constant name with no generated adapter.
 */
package fr.solbera.data.wallet.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class CompanyWalletStatus {
    CGU_SIGNED,
    WAITING_BUSINESS,
    WAITING_USER_CGU,
    WAITING_USER_PAYIN,
    DONE,
    VALIDATED
}
