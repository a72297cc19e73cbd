/*
 * Holds Compose state for editing one remediation user, with each text value seeded from the user
 * and null read as an empty string. Each field has an error flag that starts true when its
 * starting value is blank or null.
 */
package fr.solbera.remediation.edit.user

import androidx.compose.runtime.mutableStateOf
import fr.solbera.data.remediation.models.Remediation

data class RemediationEditUserScreenState(
    val remediationUser: Remediation.RemediationUser
) {

    /**
     * These properties sit outside the data class constructor, so equality only compares
     * remediationUser, and copy() rebuilds all state from that user.
     */
    val lastName = mutableStateOf(remediationUser.lastName ?: "")
    val lastNameError = mutableStateOf(lastName.value.isBlank())
    val firstName = mutableStateOf(remediationUser.firstName ?: "")
    val firstNameError = mutableStateOf(firstName.value.isBlank())

    val birthCity = mutableStateOf(remediationUser.birthCity ?: "")
    val birthCityError = mutableStateOf(birthCity.value.isBlank())
    val address = mutableStateOf(remediationUser.address ?: "")
    val addressError = mutableStateOf(address.value.isBlank())

    val postalCode = mutableStateOf(remediationUser.postalCode ?: "")
    val postalCodeError = mutableStateOf(postalCode.value.isBlank())
    val city = mutableStateOf(remediationUser.city ?: "")
    val cityError = mutableStateOf(city.value.isBlank())


    /**
     * Selectable fields keep no value state here, only a flag that is true when the user's value
     * is null.
     */
    val countryError = mutableStateOf(remediationUser.country == null)
    val birthCountryError = mutableStateOf(remediationUser.birthCountry == null)
    val nationalityError = mutableStateOf(remediationUser.nationality == null)
    val civilityError = mutableStateOf(remediationUser.civility == null)
    val monthlyIncomeError = mutableStateOf(remediationUser.monthlyIncomeRange == null)
    val occupationCategoryError = mutableStateOf(remediationUser.occupationCategory == null)
}
