/*
 * Returns the store's enabled and validated invoice bank accounts, leaving out any whose IBAN is
 * null or empty.
 */
package fr.solbera.domain.invoiceglobal

import fr.solbera.data.invoiceglobal.InvoiceGlobalStore
import fr.solbera.data.invoiceglobal.models.BankAccountInvoice

class GetEnabledAndValidatedInvoiceBankAccountsUseCase(
    private val invoiceGlobalStore: InvoiceGlobalStore,
) {
    suspend operator fun invoke(): List<BankAccountInvoice> {
        // The filter keeps the order of the store's list.
        return invoiceGlobalStore.getEnabledAndValidatedInvoiceBankAccountsSuspend()
            .filter { !it.iban.isNullOrEmpty() }
    }
}
