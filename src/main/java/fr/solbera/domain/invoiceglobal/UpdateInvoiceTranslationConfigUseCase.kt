/*
 * Sends an edited translation configuration to the store's suspend update and returns the
 * configuration the store gives back.
 */
package fr.solbera.domain.invoiceglobal

import fr.solbera.data.invoiceglobal.InvoiceGlobalStore
import fr.solbera.data.invoiceglobal.models.InvoiceTranslationConfig

class UpdateInvoiceTranslationConfigUseCase(
    private val invoiceGlobalStore: InvoiceGlobalStore,
) {
    /**
     * Must be called from a coroutine; callers should keep the returned value rather than the one
     * they passed in.
     */
    suspend operator fun invoke(invoiceTranslationConfig: InvoiceTranslationConfig): InvoiceTranslationConfig {
        return invoiceGlobalStore.updateInvoiceTranslationConfigToBackSuspend(invoiceTranslationConfig)
    }
}
