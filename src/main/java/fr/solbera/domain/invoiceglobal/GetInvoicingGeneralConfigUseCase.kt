/*
 * Combines the invoice configuration, the invoice line categories and the active company's logo
 * URL into one InvoicingGeneralConfig. Both store reads run concurrently in a coroutineScope, so
 * if either fails the other is cancelled and the error reaches the caller.
 */
package fr.solbera.domain.invoiceglobal

import fr.solbera.core.data.UserStore
import fr.solbera.data.invoiceglobal.InvoiceGlobalStore
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

class GetInvoicingGeneralConfigUseCase(
    private val invoiceGlobalStore: InvoiceGlobalStore,
    private val userStore: UserStore,
) {
    suspend operator fun invoke(): InvoicingGeneralConfig {
        return coroutineScope {
            val invoiceConfigDeferred = async {
                invoiceGlobalStore.getInvoiceConfigSuspend()
            }
            val invoiceLineCategoriesDeferred = async {
                invoiceGlobalStore.getInvoiceLineCategoriesSuspend()
            }
            val invoiceConfig = invoiceConfigDeferred.await()
            val invoiceLineCategories = invoiceLineCategoriesDeferred.await()
            // The logo URL is looked up only after both reads finish, and having no active company
            // or a null logo leaves logoUrl null.
            val legalLogoUrlForCurrentCompany = if (userStore.getActiveCompany()?.logo != null) {
                userStore.getLogoUrlForCompany(userStore.getActiveCompany()!!)
            } else {
                null
            }
            InvoicingGeneralConfig(
                invoiceConfig = invoiceConfig,
                invoiceLineCategories = invoiceLineCategories,
                logoUrl = legalLogoUrlForCurrentCompany
            )
        }
    }
}
