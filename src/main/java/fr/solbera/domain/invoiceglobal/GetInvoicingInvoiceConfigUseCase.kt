/*
 * Reads the invoice configuration, translation configuration and invoice count from the store
 * concurrently, then combines them into one InvoicingInvoiceConfig.
 */
package fr.solbera.domain.invoiceglobal

import fr.solbera.data.invoiceglobal.InvoiceGlobalStore
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

class GetInvoicingInvoiceConfigUseCase(private val invoiceGlobalStore: InvoiceGlobalStore) {
    suspend operator fun invoke(): InvoicingInvoiceConfig = coroutineScope {
        // All three reads start before any await, so they run in parallel; if one fails,
        // coroutineScope cancels the others and rethrows that failure.
        val invoiceConfigDeferred = async { invoiceGlobalStore.getInvoiceConfigSuspend() }
        val invoiceTranslationConfigDeferred =
            async { invoiceGlobalStore.getInvoiceTranslationConfigSuspend() }
        val invoicesCountDeferred = async { invoiceGlobalStore.getInvoicesCountSuspend() }

        InvoicingInvoiceConfig(
            invoiceConfigDeferred.await(),
            invoiceTranslationConfigDeferred.await(),
            invoicesCountDeferred.await()
        )
    }
}
