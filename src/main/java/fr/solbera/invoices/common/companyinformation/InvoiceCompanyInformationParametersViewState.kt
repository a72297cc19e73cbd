/*
 * States the company-information screen can show: editable Parameters with the active company and
 * validation flags, a Loading placeholder, or an Error wrapping the failure from loading the
 * configuration.
 */
package fr.solbera.invoices.common.companyinformation

import fr.solbera.core.model.Company

internal sealed class InvoiceCompanyInformationParametersViewState {
    data class Parameters(
        val company: Company,
        val email: String?,
        val phoneNumber: String?,
        val header: String?,
        val footer: String?,
        val showLoading: Boolean,
        val showInvalidEmailError: Boolean,
        val showInvalidPhoneNumberError: Boolean,
    ) : InvoiceCompanyInformationParametersViewState()

    data object Loading : InvoiceCompanyInformationParametersViewState()

    data class Error(val throwable: Throwable) : InvoiceCompanyInformationParametersViewState()
}
