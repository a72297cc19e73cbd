/*
 * Checks that a remediation company record has every required field filled and answers Valid or
 * Error. An individual business returns Valid before any field is read, even if every field is
 * empty.
 */
package fr.solbera.remediation.utils

import fr.solbera.data.remediation.models.Remediation

class RemediationCompanyValidatorUtils {
    operator fun invoke(remediationCompany: Remediation.RemediationCompany): RemediationValidatorResult {
        if (remediationCompany.isIndividualBusiness) {
            return RemediationValidatorResult.Valid
        }

        // The name only has to be non-blank, because it is read without a null check. The other
        // text fields must be neither null nor blank, and shareCapital only has to be non-null.
        val isValid = remediationCompany.name.isNotBlank() &&
            !remediationCompany.legalForm.isNullOrBlank() &&
            !remediationCompany.employeeRange.isNullOrBlank() &&
            !remediationCompany.annualTurnover.isNullOrBlank() &&
            !remediationCompany.netIncomeRange.isNullOrBlank() &&
            !remediationCompany.address.isNullOrBlank() &&
            !remediationCompany.postalCode.isNullOrBlank() &&
            !remediationCompany.city.isNullOrBlank() &&
            !remediationCompany.country.isNullOrBlank() &&
            remediationCompany.shareCapital != null

        return if (isValid) {
            RemediationValidatorResult.Valid
        } else {
            RemediationValidatorResult.Error
        }
    }
}
