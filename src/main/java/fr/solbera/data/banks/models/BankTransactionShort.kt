/*
 * Short form of a bank transaction, built from JSON by a Moshi-generated adapter and passable as a
 * Parcelable; the snake_case JSON keys map to the two annotated fields.
 */
package fr.solbera.data.banks.models

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize
import java.math.BigDecimal
import java.util.Date

@JsonClass(generateAdapter = true)
@Parcelize
data class BankTransactionShort(
    val id: Long,
    val parentTransactionId: Long? = null,
    val wording: String,
    val amount: BigDecimal,
    val imputations: List<BankTransactionImputation>? = null,
    @Json(name = "realization_date")
    val realizationDate: Date,
    @Json(name = "bank_account")
    val bankAccount: BankTransactionShortBankName?
) : Parcelable {
    /**
     * Null when bankAccount is null or when it carries no short bank name.
     */
    val bankName: String?
        get() = bankAccount?.shortBankName

    /**
     * Any non-null parent id, zero included, counts.
     */
    fun isImputation() = parentTransactionId != null
}
