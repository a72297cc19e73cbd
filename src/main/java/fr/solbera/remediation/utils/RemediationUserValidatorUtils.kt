/*
 * Checks that a remediation user record has every required identity, address and income field
 * filled, and returns Valid or Error without saying which field failed.
 */
package fr.solbera.remediation.utils

import fr.solbera.data.remediation.models.Remediation

class RemediationUserValidatorUtils {
    operator fun invoke(remediationUser: Remediation.RemediationUser): RemediationValidatorResult {
        // Each text field must be neither null nor blank, so a value of only spaces fails.
        // birthDate only has to be non-null, and the first field that fails stops the check.
        val isValid =
            !remediationUser.lastName.isNullOrBlank() &&
                !remediationUser.firstName.isNullOrBlank() &&
                !remediationUser.civility.isNullOrBlank() &&
                remediationUser.birthDate != null &&
                !remediationUser.address.isNullOrBlank() &&
                !remediationUser.city.isNullOrBlank() &&
                !remediationUser.postalCode.isNullOrBlank() &&
                !remediationUser.nationality.isNullOrBlank() &&
                !remediationUser.occupationCategory.isNullOrBlank() &&
                !remediationUser.monthlyIncomeRange.isNullOrBlank() &&
                !remediationUser.birthCountry.isNullOrBlank() &&
                !remediationUser.country.isNullOrBlank() &&
                !remediationUser.birthCity.isNullOrBlank()

        return if (isValid) {
            RemediationValidatorResult.Valid
        } else {
            RemediationValidatorResult.Error
        }
    }
}
