/*
 * Fetches the invoice configuration from the invoice store and returns it unchanged, passing any
 * store exception up.
 */
package fr.solbera.domain.invoiceglobal

import fr.solbera.data.invoiceglobal.InvoiceGlobalStore
import fr.solbera.data.invoiceglobal.models.InvoiceConfig

class GetInvoicingConfigUseCase(
    private val invoiceGlobalStore: InvoiceGlobalStore,
) {
    suspend operator fun invoke(): InvoiceConfig {
        return invoiceGlobalStore.getInvoiceConfigSuspend()
    }
}
