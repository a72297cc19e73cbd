/*
 * Holds the states of the invoice settings screen: loading, a failure with no detail, or the
 * loaded settings. The loaded case carries the choice lists, the invoice template, the company
 * identity fields, styling, header and footer text, and one boolean per field validation message.
 */
package fr.solbera.invoices.common.settings.global

import fr.solbera.core.model.ApeCode
import fr.solbera.data.customers.models.Country
import fr.solbera.data.invoices.models.InvoiceTemplate
import java.math.BigDecimal

/**
 * Being sealed, a `when` over these three states can be exhaustive without an else branch.
 */
sealed class InvoiceSettingsViewState {
    data object Loading : InvoiceSettingsViewState()

    data object Error : InvoiceSettingsViewState()

    /**
     * Company fields default to null, meaning unset. The colour defaults to the hex string
     * "#000000". Every error flag defaults to false, so a freshly built state shows no messages.
     * paymentCondition and country have no defaults and must always be passed.
     */
    data class InvoiceSettings(
        val legalForms: List<String>,
        val apeCodeList: List<ApeCode>,
        val invoiceTemplate: InvoiceTemplate,
        val companyLogoUrl: String? = null,
        val logoId: Long? = null,
        val companyName: String? = null,
        val companyAddress: String? = null,
        val companyAddressComplement: String? = null,
        val companyPostalCode: String? = null,
        val companyCity: String? = null,
        val companyCountry: String? = null,
        val companySiret: String? = null,
        val companyLegalForm: String? = null,
        val companyApeCode: ApeCode? = null,
        val companyCapital: BigDecimal? = null,
        val companyCityRcs: String? = null,
        val companyVatNumber: String? = null,
        val color: String = "#000000",
        val paymentCondition: String?,
        val country: Country,
        val header: String? = null,
        val footer: String? = null,
        // Errors
        val showErrorNameIsEmpty: Boolean = false,
        val showErrorAddressIsEmpty: Boolean = false,
        val showErrorPostalCodeEmpty: Boolean = false,
        val showErrorPostalCodeIsInvalid: Boolean = false,
        val showErrorCityIsInvalid: Boolean = false,
        val showErrorSiretIsEmpty: Boolean = false,
        val showErrorSiretIsInvalid: Boolean = false,
        val showErrorLegalFormIsEmpty: Boolean = false,
        val showErrorCapitalIsInvalid: Boolean = false,
        val showErrorVatNumberIsInvalid: Boolean = false,
    ) : InvoiceSettingsViewState()
}
