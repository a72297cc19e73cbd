/*
 * Holds a scheduled wallet transfer as decoded from JSON by Moshi's generated adapter, with
 * snake_case keys mapped through @Json, and made Parcelable so it can pass between Android
 * components. toScheduledTransfer turns it into the shared ScheduledTransfer model.
 */
package fr.solbera.data.wallettransfer.models

import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import fr.solbera.data.documents.models.Document
import fr.solbera.data.transfer.common.ScheduledTransfer
import fr.solbera.data.transfer.common.TransferDocument
import fr.solbera.data.transfer.common.WalletTransferBankAccount

import java.math.BigDecimal
import java.util.Calendar
import java.util.Date

import kotlinx.parcelize.Parcelize

/**
 * Omitted keys take the Kotlin defaults. startDate is computed per instance, so a payload without
 * start_date gets the time of decoding. documents has no default and is non-null, so it must be
 * present.
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class TransferGet(
    val id: Long? = null,
    @Json(name = "beneficiary")
    val beneficiary: WalletBeneficiary? = null,
    val amount: BigDecimal? = null,
    val currency: String = "EUR",
    val label: String? = null,
    val documents: List<Document>,
    @Json(name = "start_date")
    val startDate: Date = Calendar.getInstance().time,
    @Json(name = "end_date")
    val endDate: Date? = null,
    @Json(name = "recurrency")
    val frequency: TransferFrequency = TransferFrequency.ONCE,
    @Json(name = "next_transaction_date")
    val nextTransactionDate: Date? = null,
) : Parcelable {
    /**
     * Copies fields one to one. The sender account is always a WalletTransferBankAccount built
     * with null, because this model holds none. Each Document is wrapped as DocumentToMatch, in
     * order.
     */
    fun toScheduledTransfer(): ScheduledTransfer =
        ScheduledTransfer(
            childId = id,
            childSenderBankAccount = WalletTransferBankAccount(null),
            childBeneficiary = beneficiary,
            childAmount = amount,
            childCurrency = currency,
            childLabel = label,
            childDocuments = documents.map { TransferDocument.DocumentToMatch(it) },
            startDate = startDate,
            endDate = endDate,
            frequency = frequency,
            nextTransactionDate = nextTransactionDate,
        )
}
