/*
 * Holds a transfer that can repeat, with a start date, an optional end date, a frequency and a
 * next transaction date on top of the sender account, beneficiary, amount, currency, label and
 * documents. The companion factories build one from other transfer types by copying five shared
 * fields and leaving the rest at defaults. A saved instance with an id, amount and beneficiary can
 * then be turned into a BankTransactionDetail, which marks the account as a wallet and the
 * operation as a transfer.
 */
package fr.solbera.data.transfer.common

import com.squareup.moshi.Json

import fr.solbera.core.model.BankTransactionOperationType
import fr.solbera.core.model.BankTransactionStatus
import fr.solbera.data.banks.models.BankAccount
import fr.solbera.data.banks.models.BankAccountTransaction
import fr.solbera.data.banks.models.BankTransactionDetail
import fr.solbera.data.wallettransfer.models.TransferFrequency
import fr.solbera.data.wallettransfer.models.WalletBeneficiary

import java.math.BigDecimal
import java.util.Calendar
import java.util.Date

import kotlinx.parcelize.Parcelize

/**
 * The startDate default is read from the clock when each instance is built, so a new transfer
 * starts now unless a date is passed. The currency defaults to "EUR". Moshi reads and writes
 * frequency under the JSON key "recurrency", and frequency defaults to ONCE.
 */
@Parcelize
data class ScheduledTransfer(
    val childId: Long? = null,
    var childSenderBankAccount: WalletTransferBankAccount = WalletTransferBankAccount(),
    var childBeneficiary: WalletBeneficiary? = null,
    var childAmount: BigDecimal? = null,
    val childCurrency: String = "EUR",
    var childLabel: String? = null,
    var childDocuments: List<TransferDocument>? = null,
    val startDate: Date = Calendar.getInstance().time,
    val endDate: Date? = null,
    @Json(name = "recurrency") val frequency: TransferFrequency = TransferFrequency.ONCE,
    val nextTransactionDate: Date? = null
) : Transfer() {
    /**
     * Needs childId, childAmount and childBeneficiary to be non-null, or a `!!` throws
     * NullPointerException. A null bankAccount still gives a wallet account, but with a null id,
     * name and IBAN. The status is always UNKNOWN, there are no invoices, and every list field is
     * empty.
     */
    fun toBankTransactionDetail(bankAccount: BankAccount?): BankTransactionDetail {
        // The beneficiary name fills both wording and beneficiaryName, while childLabel goes into
        // label. The date is startDate, not nextTransactionDate. The document count is 0
        // when childDocuments is null.
        return BankTransactionDetail(
            id = childId!!,
            bankAccount = BankAccountTransaction(
                id = bankAccount?.id,
                name = bankAccount?.name,
                iban = bankAccount?.iban,
                isWallet = true
            ),
            status = BankTransactionStatus.UNKNOWN,
            operationType = BankTransactionOperationType.TRANSFER,
            realizationDate = startDate,
            amount = childAmount!!,
            currency = childCurrency,
            wording = childBeneficiary!!.name,
            beneficiaryName = childBeneficiary!!.name,
            childBeneficiary,
            label = childLabel,
            endDate = endDate,
            frequency = frequency,
            imputations = emptyList(),
            imputationInProgress = false,
            countInvoices = 0,
            countDocuments = childDocuments?.size ?: 0,
            isDeletable = true,
            comment = null,
            tags = emptyList(),
            walletStatusCode = null,
            messagingThreads = emptyList(),
            accountantRequests = emptyList()
        )
    }

    companion object {
        /**
         * Documents are not copied, and the id, dates and frequency keep their defaults. Because
         * childId is a val left null here, toBankTransactionDetail throws on the result until a
         * copy with an id is made.
         */
        fun fromSimpleTransfer(simpleTransfer: SimpleTransfer) = ScheduledTransfer(
            childSenderBankAccount = simpleTransfer.childSenderBankAccount,
            childBeneficiary = simpleTransfer.childBeneficiary,
            childAmount = simpleTransfer.childAmount,
            childCurrency = simpleTransfer.childCurrency,
            childLabel = simpleTransfer.childLabel
        )

        /**
         * Copies the same five fields as the other factories. The source's documents are not
         * carried over.
         */
        fun fromDocumentTransfer(documentTransfer: DocumentTransfer) = ScheduledTransfer(
            childSenderBankAccount = documentTransfer.childSenderBankAccount,
            childBeneficiary = documentTransfer.childBeneficiary,
            childAmount = documentTransfer.childAmount,
            childCurrency = documentTransfer.childCurrency,
            childLabel = documentTransfer.childLabel
        )

        /**
         * The new refund's documents are not copied either, so countDocuments comes out as 0.
         */
        fun fromNewDocumentRefundTransfer(documentTransfer: NewDocumentRefundTransfer) = ScheduledTransfer(
            childSenderBankAccount = documentTransfer.childSenderBankAccount,
            childBeneficiary = documentTransfer.childBeneficiary,
            childAmount = documentTransfer.childAmount,
            childCurrency = documentTransfer.childCurrency,
            childLabel = documentTransfer.childLabel
        )

        /**
         * Maps the same fields as fromNewDocumentRefundTransfer, but from the existing refund
         * type.
         */
        fun fromDocumentRefundTransfer(documentTransfer: DocumentRefundTransfer) = ScheduledTransfer(
            childSenderBankAccount = documentTransfer.childSenderBankAccount,
            childBeneficiary = documentTransfer.childBeneficiary,
            childAmount = documentTransfer.childAmount,
            childCurrency = documentTransfer.childCurrency,
            childLabel = documentTransfer.childLabel
        )
    }
}
