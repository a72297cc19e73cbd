package fr.solbera.data.banks.models

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * A bank account transaction
 *
 */
@JsonClass(generateAdapter = true)
@Parcelize
data class BankAccountTransaction(
    val id: Long?,
    val name: String?,
    val iban: String?,
    @Json(name = "is_wallet")
    val isWallet: Boolean,
) : Parcelable
