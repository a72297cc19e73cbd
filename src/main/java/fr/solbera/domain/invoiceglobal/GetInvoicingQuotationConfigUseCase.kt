/*
 * Builds a quotation config by loading the invoice config, the translation config and the
 * quotations count from the store concurrently, then passing them to the constructor in that
 * order.
 */
package fr.solbera.domain.invoiceglobal

import fr.solbera.data.invoiceglobal.InvoiceGlobalStore
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

class GetInvoicingQuotationConfigUseCase(
    private val invoiceGlobalStore: InvoiceGlobalStore
) {
    suspend operator fun invoke(): InvoicingQuotationConfig {
        // coroutineScope returns only after all three loads finish; if one throws, the other two
        // are cancelled and the exception propagates out of invoke.
        return coroutineScope {
            val invoiceConfigAsync = async { invoiceGlobalStore.getInvoiceConfigSuspend() }
            val invoiceTranslationConfigAsync = async { invoiceGlobalStore.getInvoiceTranslationConfigSuspend() }
            val invoicesCountAsync = async { invoiceGlobalStore.getQuotationsCount() }

            InvoicingQuotationConfig(
                invoiceConfigAsync.await(),
                invoiceTranslationConfigAsync.await(),
                invoicesCountAsync.await()
            )
        }
    }
}
