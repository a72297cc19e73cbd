/*
 * Models the three kinds of entity a document can be linked to: an expense report, a bank
 * transaction, or one imputation of a transaction. Each variant is Parcelable and has a
 * Moshi-generated adapter, with @Json mapping snake_case keys onto property names. The two
 * transaction variants convert into BankTransactionShort, so banking code can treat both alike.
 */
package fr.solbera.data.documents.models

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import fr.solbera.core.model.BankTransactionOperationType
import fr.solbera.data.banks.models.BankTransactionBankAccount
import fr.solbera.data.banks.models.BankTransactionImputation
import fr.solbera.data.banks.models.BankTransactionShort
import fr.solbera.data.banks.models.BankTransactionShortBankName
import kotlinx.parcelize.Parcelize
import java.math.BigDecimal
import java.util.Date

sealed class DocumentLinkedEntityObject : Parcelable {
    @Parcelize
    @JsonClass(generateAdapter = true)
    data class ExpenseReport(
        val id: Long,
        val label: String,
        val date: Date,
        val amount: DocumentLinkedEntityAmount
    ) : DocumentLinkedEntityObject()

    /**
     * With Moshi codegen, currency falls back to "EUR" when the JSON omits it; amount here is a
     * plain BigDecimal rather than a DocumentLinkedEntityAmount.
     */
    @Parcelize
    @JsonClass(generateAdapter = true)
    data class TransactionImputation(
        val id: Long,
        @Json(name = "bank_transaction_id") val parentTransactionId: Long,
        @Json(name = "bank_account") val bankAccount: BankTransactionBankAccount,
        @Json(name = "operation_type") val operationType: BankTransactionOperationType,
        val date: Date,
        val amount: BigDecimal,
        val currency: String = "EUR",
        val wording: String
    ) : DocumentLinkedEntityObject() {
        /**
         * Keeps only id and amount; the third party is always left null.
         */
        fun toBankTransactionImputation() = BankTransactionImputation(
            id,
            thirdParty = null,
            amount = amount
        )

        /**
         * The imputation poses as a short transaction whose parent is the transaction it belongs
         * to, with date becoming realizationDate and only the bank name kept from the account.
         */
        fun toBankTransactionShort() = BankTransactionShort(
            id,
            parentTransactionId,
            wording,
            amount,
            imputations = null,
            realizationDate = date,
            bankAccount = BankTransactionShortBankName(shortBankName = bankAccount.bank.name)
        )
    }

    @Parcelize
    @JsonClass(generateAdapter = true)
    data class Transaction(
        val id: Long,
        @Json(name = "bank_account") val bankAccount: BankTransactionBankAccount,
        @Json(name = "operation_type") val operationType: BankTransactionOperationType,
        @Json(name = "date") val realizationDate: Date,
        val amount: DocumentLinkedEntityAmount,
        @Json(name = "label") val wording: String,
        val imputations: List<BankTransactionImputation>
    ) : DocumentLinkedEntityObject() {
        /**
         * A top-level transaction has no parent, so parentTransactionId is null, and the wrapped
         * amount is unwrapped to its value.
         */
        fun toBankTransactionShort() = BankTransactionShort(
            id,
            parentTransactionId = null,
            wording,
            amount = amount.value,
            imputations = imputations,
            realizationDate = realizationDate,
            bankAccount = BankTransactionShortBankName(shortBankName = bankAccount.bank.name)
        )
    }
}
