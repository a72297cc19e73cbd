/*
 * Moshi and Parcelable model for the short_bank_name JSON value; a null or missing key leaves
 * shortBankName null.
 */
package fr.solbera.data.banks.models

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class BankTransactionShortBankName(
    @Json(name = "short_bank_name")
    val shortBankName: String?
) : Parcelable
