/*
 * Models the bank account linked to a wallet, with its IBAN, BIC and an optional balance.
 */
package fr.solbera.data.wallet.models

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import fr.solbera.data.wallettransfer.models.WalletBalance
import kotlinx.parcelize.Parcelize

/**
 * Parcelize lets the account travel between Android components through Bundles or Intents.
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class WalletBankAccount(
    val id: Long,
    val iban: String,
    val bic: String,
    val balance: WalletBalance? = null,
) : Parcelable
