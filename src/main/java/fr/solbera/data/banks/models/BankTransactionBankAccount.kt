/*
 * Wraps the bank data of a transaction's account as a parcelable type parsed from JSON.
 */
package fr.solbera.data.banks.models

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class BankTransactionBankAccount(
    val bank: BankTransactionBank,
) : Parcelable
