/*
 * Returns the store's VAT types through one suspending call, passing the list through unchanged.
 */
package fr.solbera.domain.invoiceglobal

import fr.solbera.core.model.VatType
import fr.solbera.data.invoiceglobal.InvoiceGlobalStore

class GetVatTypesUseCase(
    private val invoiceGlobalStore: InvoiceGlobalStore
) {
    suspend operator fun invoke(): List<VatType> {
        return invoiceGlobalStore.getVatTypesSuspend()
    }
}
