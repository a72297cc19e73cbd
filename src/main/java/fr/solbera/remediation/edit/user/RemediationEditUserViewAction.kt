/*
 * Bundles the handlers that a remediation user-edit form calls as each field changes and when
 * confirmation is pressed. Each handler defaults to an empty lambda, so callers pass only those
 * they need.
 */
package fr.solbera.remediation.edit.user

import fr.solbera.core.model.OccupationCategory
import fr.solbera.data.customers.models.Country
import fr.solbera.data.remediation.models.RemediationData

/**
 * As a data class, two instances are equal only when they hold the same lambda instances, since
 * lambdas compare by reference.
 */
data class RemediationEditUserViewAction(
    val onLastNameChanged: (value: String) -> Unit = {},
    val onFirstNameChanged: (value: String) -> Unit = {},
    val onCivilityChanged: (value: RemediationData.Civility) -> Unit = {},
    val onBirthDateChanged: (value: String) -> Unit = {},
    val onBirthCityChanged: (cityName: String) -> Unit = {},
    val onBirthCountryChanged: (Country) -> Unit = {},
    val onNationalityChanged: (Country) -> Unit = {},
    val onAddressChanged: (value: String) -> Unit = {},
    val onPostalCodeChanged: (value: String) -> Unit = {},
    val onCityChanged: (value: String) -> Unit = {},
    val onCountryChanged: (regionName: Country) -> Unit = {},
    val onMonthlyIncomeChanged: (value: String) -> Unit = {},
    val onOccupationCategoryChanged: (value: OccupationCategory) -> Unit = {},
    val onConfirmClicked: () -> Unit = {},
)
