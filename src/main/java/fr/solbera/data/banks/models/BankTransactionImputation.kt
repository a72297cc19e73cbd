/*
 * Describes one share of a bank transaction assigned to a third party, read from JSON where the
 * label key holds the third party. It converts to a BankTransactionShort keyed by its own id, or
 * to a TransactionImputationItem that shows an unsigned amount with a sign taken from the parent
 * transaction.
 */
package fr.solbera.data.banks.models

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import fr.solbera.core.model.ThirdParty
import fr.solbera.core.utils.isPositive
import java.math.BigDecimal
import java.util.Date
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class BankTransactionImputation(
    val id: Long? = null,
    @Json(name = "label")
    val thirdParty: ThirdParty?,
    val amount: BigDecimal,
    val currency: String = "EUR",
    @Json(name = "count_invoices")
    val countInvoices: Int = 0,
    @Json(name = "count_documents")
    val countDocuments: Int = 0,
    val comment: String? = null,
) : Parcelable {
    /**
     * True when at least one document or invoice is attached, so zero or negative counts on both
     * give false.
     */
    fun hasDocumentsOrInvoices() = countDocuments > 0 || countInvoices > 0

    /**
     * id must be set, or the !! throws. No bank account is set and the date is the call time, not the
     * imputation's own.
     */
    fun toBankTransactionShort(parentTransactionId: Long? = null) =
        BankTransactionShort(
            id = id!!,
            parentTransactionId = parentTransactionId,
            wording = "",
            amount = amount,
            imputations = null,
            realizationDate = Date(),
            bankAccount = null,
        )

    /**
     * The sign follows isPositive on transactionAmount, not on this amount, and the amount loses
     * its sign but keeps its scale: an imputation of -40.50 gives "40.50". A null id becomes 0.
     */
    fun toTransactionImputationItem(transactionAmount: BigDecimal) =
        TransactionImputationItem(
            id = id ?: 0,
            sign = if (transactionAmount.isPositive()) TransactionImputationSign.PLUS else TransactionImputationSign.MINUS,
            amount = amount.abs().toString(),
            thirdParty = thirdParty,
            comment = comment,
        )
}
