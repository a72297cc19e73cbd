/*
 * Links and unlinks an invoice's bank transactions and imputations by sending the full lists of
 * ids to BankStore, then returns an InvoiceFull that reflects the new matching. Deleting builds
 * the result locally from the lists it sent. Saving fetches the invoice again from InvoicesStore.
 * Saving and setting as paid may first save the invoice, then marks it paid once the matching is
 * stored. Each operation returns a cold Single that logs when it is subscribed to, succeeds or
 * fails.
 */
package fr.solbera.data.usecases

import android.content.Context

import fr.solbera.core.store.StoreProvider
import fr.solbera.data.banks.BankStore
import fr.solbera.data.banks.models.BankTransactionShort
import fr.solbera.data.invoices.InvoicesStore
import fr.solbera.data.invoices.models.InvoiceFull

import io.reactivex.Single

import timber.log.Timber

class InvoiceMatchingUseCases(
    private val bankStore: BankStore,
    private val invoiceStore: InvoicesStore
) {
    /**
     * Removes one transaction by id from both lists, since it may sit in either. For example,
     * bankTransactions [a, b] and imputations [c] minus b sends [a] and [c]. The returned copy is
     * built from these filtered lists and is not read back from the server.
     */
    fun deleteTransactionMatching(invoice: InvoiceFull, transaction: BankTransactionShort): Single<InvoiceFull> {
        val newBankTransactions = invoice.bankTransactions.filterNot { it.id == transaction.id }
        val newImputations = invoice.imputations.filterNot { it.value.id == transaction.id }
        // The update takes the complete remaining id lists rather than a removal. If invoice.id is
        // null, the !! throws as soon as this method is called, before any Single is returned.
        return bankStore.updateTransactionsToInvoiceMatching(
            invoiceId = invoice.id!!,
            bankTransactions = newBankTransactions.map { it.id },
            imputations = newImputations.map { it.value.id }
        ).andThen(
            Single.fromCallable {
                invoice.copy(
                    bankTransactions = newBankTransactions,
                    imputations = newImputations
                )
            }
        )
            .doOnSubscribe { Timber.d("Delete matched transaction for invoice ${invoice.id} and transaction ${transaction.id}") }
            .doOnSuccess { Timber.d("Delete matched transaction successful") }
            .doOnError { Timber.e(it, "Deleted matched transaction failed") }
    }

    /**
     * Splits the chosen transactions by isImputation into the two id lists. It then reloads the
     * invoice details and copies only their bankTransactions and imputations onto the caller's
     * invoice, so every other field keeps its local value.
     */
    fun saveTransactionsMatching(invoice: InvoiceFull, transactions: List<BankTransactionShort>): Single<InvoiceFull> =
        bankStore.updateTransactionsToInvoiceMatching(
            invoiceId = invoice.id!!,
            bankTransactions = transactions.filter { !it.isImputation() }.map { it.id },
            imputations = transactions.filter { it.isImputation() }.map { it.id }
        ).andThen(invoiceStore.getInvoiceDetails(invoice.id))
            .map { backInvoice ->
                invoice.copy(
                    bankTransactions = backInvoice.bankTransactions,
                    imputations = backInvoice.imputations
                )
            }
            .doOnSubscribe { Timber.d("Save matched transactions with invoice ${invoice.id}") }
            .doOnSuccess {
                Timber.d("Save matched transactions successful")
                // Runs as a side effect of success, so the invoice list is only refreshed after
                // the matching is saved and read back.
                invoiceStore.refreshInvoices()
            }
            .doOnError { Timber.e(it, "Save matched transactions failed") }

    /**
     * When isSaved() is true, the invoice goes through saveInvoice first. Otherwise it is passed
     * on unchanged. Only after the matching update completes is the invoice sent to
     * updateInvoiceStatusToPaid, and that call's result is what the Single emits.
     */
    fun saveTransactionsMatchingAndSetAsPaid(invoice: InvoiceFull, transactions: List<BankTransactionShort>): Single<InvoiceFull> {
        val saveInvoice = if (invoice.isSaved()) {
            invoiceStore.saveInvoice(invoice)
        } else {
            Single.just(invoice)
        }
        // The matching uses the id of the incoming invoice, but the invoice passed on to the
        // status update is the one emitted by saveInvoice.
        return saveInvoice.flatMap { savedInvoice ->
            bankStore.updateTransactionsToInvoiceMatching(
                invoiceId = invoice.id!!,
                bankTransactions = transactions.filter { !it.isImputation() }.map { it.id },
                imputations = transactions.filter { it.isImputation() }.map { it.id }
            ).andThen(Single.just(savedInvoice))
        }.flatMap { savedInvoice -> invoiceStore.updateInvoiceStatusToPaid(savedInvoice) }
            .doOnSubscribe { Timber.d("Save matched transactions with invoice ${invoice.id} and set as paid") }
            .doOnSuccess { Timber.d("Save matched transactions and set as paid successful") }
            .doOnError { Timber.e(it, "Save matched transactions and set as paid failed") }
    }

    companion object {

        /**
         * Both stores are looked up on the application context, so the stores are not tied to the
         * context that was passed in.
         */
        fun create(context: Context): InvoiceMatchingUseCases {
            val bankStore = StoreProvider.of<BankStore>(context.applicationContext, BankStore::class.java)
            val invoiceStore = StoreProvider.of<InvoicesStore>(context.applicationContext, InvoicesStore::class.java)
            return InvoiceMatchingUseCases(bankStore, invoiceStore)
        }
    }
}
