/*
 * Models the invoice settings screen as exactly one of three states: loading, failed with its
 * throwable, or a loaded configuration. Because the class is sealed, consumers can branch over it
 * exhaustively without an else case.
 */
package fr.solbera.invoices.settings

import fr.solbera.core.model.VatType
import fr.solbera.data.invoiceglobal.models.BankAccountInvoice
import fr.solbera.data.invoiceglobal.models.InvoiceConfig
import fr.solbera.data.invoiceglobal.models.InvoiceLineCategory
import fr.solbera.data.invoiceglobal.models.InvoiceTranslationConfig
import fr.solbera.data.invoices.models.InvoiceTemplate
import fr.solbera.data.invoices.models.InvoicesCount

sealed class InvoiceConfigSettingsViewState {
    data object Loading : InvoiceConfigSettingsViewState()

    data class Error(val throwable: Throwable) : InvoiceConfigSettingsViewState()

    /**
     * Bundles everything the screen renders into one value, so a Config exists only once all nine
     * inputs are present; companyLogoUrl is the only nullable field.
     */
    data class Config(
        val invoiceTemplate: InvoiceTemplate,
        val companyLogoUrl: String?,
        val invoiceConfig: InvoiceConfig,
        val invoiceTranslationConfig: InvoiceTranslationConfig,
        val hasBankAccess: Boolean,
        val vatTypes: List<VatType>,
        val bankAccounts: List<BankAccountInvoice>,
        val invoicesCount: InvoicesCount,
        val invoiceLineCategories: List<InvoiceLineCategory>
    ) : InvoiceConfigSettingsViewState()
}
