/*
 * Moshi-serializable, parcelable bank account whose iban defaults to null and whose name defaults
 * to a fixed label.
 */
package fr.solbera.data.transfer.common

import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class WalletTransferBankAccount(
    val iban: String? = null,
    val name: String = "Compte Pro Acme",
) : TransferBankAccount
