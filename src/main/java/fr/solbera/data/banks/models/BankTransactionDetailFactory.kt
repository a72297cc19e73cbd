/*
 * Builds a fixed sample BankTransactionDetail for an id: a completed card payment of 1000 EUR,
 * with no beneficiary, imputations, documents, threads or requests. The bank account comes from
 * BankAccountTransactionFactory for the same id, and only id 0 carries tags.
 */
package fr.solbera.data.banks.models

import fr.solbera.core.model.BankTransactionOperationType
import fr.solbera.core.model.BankTransactionStatus
import fr.solbera.core.model.TagFactory
import java.math.BigDecimal
import java.util.Date

data object BankTransactionDetailFactory {
    /**
     * Every other field is constant, so two results differ only by id, account, wording, tags and
     * date.
     */
    fun getBankTransactionDetail(id: Long): BankTransactionDetail {
        // The wording is one-based, so id 0 gives "Transaction 1". realizationDate is the time of
        // each call, so repeated calls differ.
        return BankTransactionDetail(
            id = id,
            bankAccount = BankAccountTransactionFactory.getBankAccountTransaction(id),
            status = BankTransactionStatus.DONE,
            operationType = BankTransactionOperationType.CARD,
            realizationDate = Date(),
            amount = BigDecimal(1000),
            currency = "EUR",
            wording = "Transaction ${id + 1}",
            beneficiaryName = "Beneficiary",
            beneficiary = null,
            label = null,
            endDate = null,
            frequency = null,
            imputations = emptyList(),
            imputationInProgress = false,
            countInvoices = 0,
            countDocuments = 0,
            isDeletable = true,
            comment = null,
            tags =
                if (id == 0L) {
                    // Builds three tags from TagFactory, with the list index 0, 1 and 2 as their
                    // ids.
                    List(3) { TagFactory.getTagForTagLists(it.toLong()) }
                } else {
                    emptyList()
                },
            walletStatusCode = null,
            messagingThreads = emptyList(),
            accountantRequests = emptyList(),
        )
    }
}
