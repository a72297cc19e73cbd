/*
 * Sealed base for six transfer kinds that exposes each kind's fields through common properties, so
 * callers can read and edit amount, beneficiary, label, documents and sender account without
 * casting. Each property switches on the runtime subclass and forwards to that subclass's own
 * field, and id and currency are read-only. The amount feeds the large-transfer check, which
 * decides whether a supporting document is required.
 */
package fr.solbera.data.transfer.common

import android.os.Parcelable
import fr.solbera.data.wallettransfer.models.WalletBeneficiary
import java.math.BigDecimal

/**
 * Getters use when expressions with no else branch, so adding a subclass stops compilation until
 * every property has a branch for it.
 */
sealed class Transfer: Parcelable {
    var amount: BigDecimal?
        set(value) {
            // The value is written straight into the subclass's field, with no validation or
            // rounding here.
            when (this) {
                is SimpleTransfer -> this.childAmount = value
                is ScheduledTransfer -> this.childAmount = value
                is DocumentTransfer -> this.childAmount = value
                is DocumentRefundTransfer -> this.childAmount = value
                is NewDocumentRefundTransfer -> this.childAmount = value
                is SalaryTransfer -> this.childAmount = value
            }
        }
        get() = when (this) {
            is SimpleTransfer -> this.childAmount
            is ScheduledTransfer -> this.childAmount
            is DocumentTransfer -> this.childAmount
            is DocumentRefundTransfer -> this.childAmount
            is NewDocumentRefundTransfer -> this.childAmount
            is SalaryTransfer -> this.childAmount
        }

    /**
     * Setting it replaces the subclass's beneficiary, which also changes what beneficiaryHasARib
     * reports.
     */
    var beneficiary: WalletBeneficiary?
        get() = when (this) {
            is SimpleTransfer -> this.childBeneficiary
            is ScheduledTransfer -> this.childBeneficiary
            is DocumentTransfer -> this.childBeneficiary
            is DocumentRefundTransfer -> this.childBeneficiary
            is NewDocumentRefundTransfer -> this.childBeneficiary
            is SalaryTransfer -> this.childBeneficiary
        }
        set(value) {
            when (this) {
                is SimpleTransfer -> this.childBeneficiary = value
                is ScheduledTransfer -> this.childBeneficiary = value
                is DocumentTransfer -> this.childBeneficiary = value
                is DocumentRefundTransfer -> this.childBeneficiary = value
                is NewDocumentRefundTransfer -> this.childBeneficiary = value
                is SalaryTransfer -> this.childBeneficiary = value
            }
        }

    /**
     * False when there is no beneficiary or when its rib is null.
     */
    val beneficiaryHasARib: Boolean
        get() = beneficiary?.rib != null

    val currency: String?
        get() = when (this) {
            is SimpleTransfer -> this.childCurrency
            is ScheduledTransfer -> this.childCurrency
            is DocumentTransfer -> this.childCurrency
            is DocumentRefundTransfer -> this.childCurrency
            is NewDocumentRefundTransfer -> this.childCurrency
            is SalaryTransfer -> this.childCurrency
        }

    /**
     * Nullable list, and this property does not tell null apart from an empty list.
     */
    var documents: List<TransferDocument>?
        get() = when (this) {
            is SimpleTransfer -> this.childDocuments
            is ScheduledTransfer -> this.childDocuments
            is DocumentTransfer -> this.childDocuments
            is DocumentRefundTransfer -> this.childDocuments
            is NewDocumentRefundTransfer -> this.childDocuments
            is SalaryTransfer -> this.childDocuments
        }
        set(value) {
            when (this) {
                is SimpleTransfer -> this.childDocuments = value
                is ScheduledTransfer -> this.childDocuments = value
                is DocumentTransfer -> this.childDocuments = value
                is DocumentRefundTransfer -> this.childDocuments = value
                is NewDocumentRefundTransfer -> this.childDocuments = value
                is SalaryTransfer -> this.childDocuments = value
            }
        }

    /**
     * Builds a new Exception on every access and does not throw it; the message names the runtime
     * class, for example SalaryTransfer.
     */
    val exception: Exception
        get() = Exception("Transfer of type ${this::class.java.simpleName} not handled")

    /**
     * Read-only through the base type, because no setter forwards to the subclass.
     */
    val id: Long?
        get() = when (this) {
            is SimpleTransfer -> this.childId
            is ScheduledTransfer -> this.childId
            is DocumentTransfer -> this.childId
            is DocumentRefundTransfer -> this.childId
            is NewDocumentRefundTransfer -> this.childId
            is SalaryTransfer -> this.childId
        }

    var label: String?
        get() = when (this) {
            is SimpleTransfer -> this.childLabel
            is ScheduledTransfer -> this.childLabel
            is DocumentTransfer -> this.childLabel
            is DocumentRefundTransfer -> this.childLabel
            is NewDocumentRefundTransfer -> this.childLabel
            is SalaryTransfer -> this.childLabel
        }
        set(value) {
            when (this) {
                is SimpleTransfer -> this.childLabel = value
                is ScheduledTransfer -> this.childLabel = value
                is DocumentTransfer -> this.childLabel = value
                is DocumentRefundTransfer -> this.childLabel = value
                is NewDocumentRefundTransfer -> this.childLabel = value
                is SalaryTransfer -> this.childLabel = value
            }
        }

    /**
     * Scheduled transfers never require a document, and any other kind requires one once its
     * amount reaches the threshold: a SimpleTransfer of 25000 does, while 24999.99 or a null
     * amount does not.
     */
    val requireDocumentForLargeTransfer: Boolean
        get() = this !is ScheduledTransfer && isLargeTransfer()

    /**
     * Non-null, unlike the other forwarded fields, and SimpleTransfer defaults it to an empty
     * account.
     */
    var senderBankAccount: WalletTransferBankAccount
        get() = when (this) {
            is SimpleTransfer -> this.childSenderBankAccount
            is ScheduledTransfer -> this.childSenderBankAccount
            is DocumentTransfer -> this.childSenderBankAccount
            is DocumentRefundTransfer -> this.childSenderBankAccount
            is NewDocumentRefundTransfer -> this.childSenderBankAccount
            is SalaryTransfer -> this.childSenderBankAccount
        }
        set(value) {
            when (this) {
                is SimpleTransfer -> this.childSenderBankAccount = value
                is ScheduledTransfer -> this.childSenderBankAccount = value
                is DocumentTransfer -> this.childSenderBankAccount = value
                is DocumentRefundTransfer -> this.childSenderBankAccount = value
                is NewDocumentRefundTransfer -> this.childSenderBankAccount = value
                is SalaryTransfer -> this.childSenderBankAccount = value
            }
        }

    /**
     * True only for the two refund kinds and salary transfers, so simple, scheduled and document
     * transfers return false.
     */
    fun isCompatibleWithPersonalBeneficiary(): Boolean = this is DocumentRefundTransfer || this is NewDocumentRefundTransfer || this is SalaryTransfer

    /**
     * Passes the current amount, which may be null, to the extension taking an amount.
     */
    fun isLargeTransfer() = amount.isLargeTransfer()

    companion object {
        // Maximum label length, exposed to callers as a compile-time constant.
        const val MAX_LENGTH_LABEL: Int = 140
        // Threshold that the isLargeTransfer extension below compares against inclusively.
        val WALLET_LARGE_TRANSFER_AMOUNT: BigDecimal = BigDecimal.valueOf(25_000L)
    }
}

/**
 * Extension on a nullable amount, so callers need no null check and null gives false; >= uses
 * compareTo, which ignores scale, so 25000.00 counts as large.
 */
fun BigDecimal?.isLargeTransfer() = this != null && this >= Transfer.WALLET_LARGE_TRANSFER_AMOUNT
