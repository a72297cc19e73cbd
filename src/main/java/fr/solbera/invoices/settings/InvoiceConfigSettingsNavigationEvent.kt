/*
 * Closed set of navigation commands for the invoice settings screen; because the class is sealed,
 * a when over it can cover every case, and two cases carry their destination's arguments.
 */
package fr.solbera.invoices.settings

sealed class InvoiceConfigSettingsNavigationEvent {
    data object GoToBankPickerScreen : InvoiceConfigSettingsNavigationEvent()
    data class GoToBankAccountPickerScreen(val iban: String?) : InvoiceConfigSettingsNavigationEvent()
    data class GoToBankConnectionMaintenance(val workInCompany: Boolean) : InvoiceConfigSettingsNavigationEvent()
    data object CloseInvoiceFirstNumberDialog : InvoiceConfigSettingsNavigationEvent()
}
