/*
 * Holds one immutable snapshot of the new-customer screen: loading, search text, chosen company
 * and country, per-field error flags and country options.
 */
package fr.solbera.customers.new_

import fr.solbera.core.model.Company
import fr.solbera.data.customers.models.Country

/**
 * Every field, including the nullable ones, has no default, so each copy must be given all values.
 */
data class NewCustomerViewState(
    val showLoading: Boolean,
    val search: String?,
    val selectedCompany: Company?,
    val showInvalidNameError: Boolean,
    val showInvalidEmailError: Boolean,
    val showInvalidSirenOrSiretError: Boolean,
    val showInvalidIbanError: Boolean,
    val showInvalidBicError: Boolean,
    val isProfessional: Boolean?,
    val countryList: List<Country>?,
    val selectedCountry: Country?,
    val isIntracomVatNumberOptional: Boolean,
)
