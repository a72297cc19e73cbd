/*
 * Screen state is one of three cases: Initial with no data, InvoicingGeneralSettings holding
 * loaded values, or Error holding the failure cause.
 */
package fr.solbera.invoices.settings.general

import fr.solbera.core.model.VatType
import fr.solbera.data.invoiceglobal.models.InvoiceLineCategory
import fr.solbera.data.invoices.models.InvoiceTemplate

sealed class InvoicingGeneralSettingsViewState {
    data object Initial : InvoicingGeneralSettingsViewState()

    /**
     * logoUrl, header and footer may be null. invoiceLineCategory is meant as the selection within
     * invoiceLineCategories, though nothing here checks membership.
     */
    data class InvoicingGeneralSettings(
        val invoiceTemplate: InvoiceTemplate,
        val logoUrl: String?,
        val color: Int,
        val header: String?,
        val footer: String?,
        val invoiceLineCategory: InvoiceLineCategory,
        val invoiceLineCategories: List<InvoiceLineCategory>,
        val vatType: VatType,
        val allowResetInvoicing: Boolean,
    ) : InvoicingGeneralSettingsViewState()

    data class Error(val throwable: Throwable) : InvoicingGeneralSettingsViewState()
}
