/*
 * Pushes an invoice configuration through the store's suspend update and returns the configuration
 * the store gives back, so it must run inside a coroutine.
 */
package fr.solbera.domain.invoiceglobal

import fr.solbera.data.invoiceglobal.InvoiceGlobalStore
import fr.solbera.data.invoiceglobal.models.InvoiceConfig

class UpdateInvoicingConfigUseCase(
    private val invoiceGlobalStore: InvoiceGlobalStore,
) {
    suspend operator fun invoke(invoiceConfig: InvoiceConfig): InvoiceConfig {
        return invoiceGlobalStore.updateInvoiceConfigToBackSuspend(invoiceConfig)
    }
}
