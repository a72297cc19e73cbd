/*
 * Sealed set of navigation targets, so an exhaustive when over it must handle all three
 * destinations.
 */
package fr.solbera.invoices.settings.invoices

import fr.solbera.data.invoiceglobal.models.BankAccountInvoice

sealed class InvoicingInvoicesSettingsNavigationEvent {
    /**
     * Carries the full list of choices plus the IBAN to mark as selected, which may be null.
     */
    data class GoToBankAccountPickerScreen(val bankAccounts: List<BankAccountInvoice>, val selectedBankAccountIban: String?) :
        InvoicingInvoicesSettingsNavigationEvent()
    data class GoToBankConnectionMaintenance(val workInCompany: Boolean) : InvoicingInvoicesSettingsNavigationEvent()
    data object GoToBankPickerScreen : InvoicingInvoicesSettingsNavigationEvent()
}
