/*
 * Navigation results of the company-information parameters screen: a plain return, or a return
 * carrying the validated email, phone number, header and footer.
 */
package fr.solbera.invoices.common.companyinformation

internal sealed class InvoiceCompanyInformationParametersNavigationEvent {
    data object GoBack : InvoiceCompanyInformationParametersNavigationEvent()
    data class GoBackWithCompanyInformationUpdated(
        val email: String?,
        val phoneNumber: String?,
        val header: String?,
        val footer: String?,
    ) : InvoiceCompanyInformationParametersNavigationEvent()
}
