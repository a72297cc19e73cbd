/*
 * Holds editable Compose state for one company record, seeding each text field from the model with
 * null turned into an empty string and pairing it with an error flag. Each error flag starts as
 * true when the seeded value is blank, empty or null, and is computed once at construction, so it
 * does not follow later edits to the field. Because these states are body properties, data-class
 * equality and copy() consider only remediationCompany.
 */
package fr.solbera.remediation.edit.company

import androidx.compose.runtime.mutableStateOf
import fr.solbera.data.remediation.models.Remediation

data class RemediationEditCompanyScreenState(
    val remediationCompany: Remediation.RemediationCompany
) {
    val corporateName = mutableStateOf(remediationCompany.name)
    val corporateNameError = mutableStateOf(corporateName.value.isBlank())

    /**
     * A null share capital becomes "", so it starts flagged as an error.
     */
    val shareCapital = mutableStateOf(remediationCompany.shareCapital?.toString() ?: "")
    val shareCapitalError = mutableStateOf(shareCapital.value.isBlank())

    val address = mutableStateOf(remediationCompany.address ?: "")
    /**
     * Uses isEmpty rather than isBlank, so an address of only spaces starts with no error.
     */
    val addressError = mutableStateOf(address.value.isEmpty())

    val postalCode = mutableStateOf(remediationCompany.postalCode ?: "")
    val postalCodeError = mutableStateOf(postalCode.value.isBlank())

    val city = mutableStateOf(remediationCompany.city ?: "")
    val cityError = mutableStateOf(city.value.isBlank())

    /**
     * Country and the pickers below keep no editable value here; only their null-ness becomes an
     * error flag.
     */
    val countryError = mutableStateOf(remediationCompany.country == null)

    val legalFormError = mutableStateOf(remediationCompany.legalForm == null)
    val annualTurnoverError = mutableStateOf(remediationCompany.annualTurnover == null)
    val netIncomeRangeError = mutableStateOf(remediationCompany.netIncomeRange == null)
    val employeeRangeError = mutableStateOf(remediationCompany.employeeRange == null)
    val isUsPerson = mutableStateOf(remediationCompany.isUsPerson)
    val haveActivityOutsideEU = mutableStateOf(remediationCompany.haveActivityOutsideEU)

    /**
     * The three sanction answers fall back to false when null, while isUsPerson and
     * haveActivityOutsideEU are copied as they are.
     */
    val haveActivityEconomicSanctionEU = mutableStateOf(remediationCompany.haveActivityEconomicSanctionEU ?: false)
    val haveActivityCountrySanctionEU= mutableStateOf(remediationCompany.haveActivityCountrySanctionEU ?: false)
    val haveActivityInvolvedSanctionEU= mutableStateOf(remediationCompany.haveActivityInvolvedSanctionEU ?: false)
}
