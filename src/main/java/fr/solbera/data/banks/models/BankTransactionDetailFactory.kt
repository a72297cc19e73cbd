package fr.solbera.data.banks.models

import fr.solbera.core.model.BankTransactionOperationType
import fr.solbera.core.model.BankTransactionStatus
import fr.solbera.core.model.TagFactory
import java.math.BigDecimal
import java.util.Date

/**
 * Builds fixed sample transaction details in which only the id-derived fields vary.
 */
data object BankTransactionDetailFactory {
    fun getBankTransactionDetail(id: Long): BankTransactionDetail {
        // The label is one-based, so id 0 gives "Transaction 1". accountingDate is the time of
        // each call, so repeated calls differ.
        return BankTransactionDetail(
            id = id,
            bankAccountTransaction = BankAccountTransactionFactory.getBankAccountTransaction(id),
            status = BankTransactionStatus.DONE,
            operationType = BankTransactionOperationType.CARD,
            accountingDate = Date(),
            amount = BigDecimal(1000),
            currency = "EUR",
            label = "Transaction ${id + 1}",
            providerLabel = "Beneficiary",
            category = null,
            transactionIdentifier = null,
            document = null,
            boundEntity = null,
            imputations = emptyList(),
            hasImputations = false,
            countInvoices = 0,
            countDocuments = 0,
            canCreateInvoice = true,
            conversion = null,
            tags =
                if (id == 0L) {
                    // Only id 0 gets three tags, so samples exist both with and without tags.
                    List(3) { TagFactory.getTagForTagLists(it) }
                } else {
                    emptyList()
                },
            siblings = null,
            messagingThreads = emptyList(),
            accountantRequests = emptyList(),
        )
    }
}
