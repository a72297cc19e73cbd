/*
 * Moshi and Parcelable model whose single field is read from and written to the bank_transaction
 * JSON key as an IdWrapper.
 */
package fr.solbera.data.banks.models

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import fr.solbera.core.model.IdWrapper
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class BankTransactionShortBankId(
    @Json(name = "bank_transaction")
    val shortBankId: IdWrapper
) : Parcelable
