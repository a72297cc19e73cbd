/*
 * Holds a wallet's state as Moshi parses it from snake_case JSON keys: its bank account, card and
 * wallet tracking steps, and feature flags.
 */
package fr.solbera.data.wallet.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every field has a default, so missing keys parse to null, false or an empty list; first_transfer
 * is the only nullable flag, so a missing value stays apart from false.
 */
@JsonClass(generateAdapter = true)
data class Wallet(
    @Json(name = "bank_account_wallet")
    val bankAccountWallet: WalletBankAccount? = null,
    @Json(name = "fatca_pending")
    val fatcaPending: Boolean = false,
    @Json(name = "order_card")
    val orderCard: Boolean = false,
    @Json(name = "track_card_steps")
    val trackCardSteps: List<WalletTrackCardStep> = emptyList(),
    @Json(name = "track_wallet_step")
    val trackWalletStep: WalletTrackStep? = null,
    @Json(name = "use_card")
    val useCard: Boolean = false,
    @Json(name = "first_transfer")
    val waitingForFirstTransfer: Boolean? = null,
    @Json(name = "transfer_activated")
    val transferActivated: Boolean = false,
)
