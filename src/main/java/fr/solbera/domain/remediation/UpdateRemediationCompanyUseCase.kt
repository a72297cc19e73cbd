/*
 * Turns an edited company remediation into a patch of its editable fields and sends it to the
 * remediation store. It returns the company as the store gives it back.
 */
package fr.solbera.domain.remediation

import fr.solbera.data.remediation.RemediationStore
import fr.solbera.data.remediation.models.Remediation
import fr.solbera.data.remediation.models.RemediationCompanyPatch

class UpdateRemediationCompanyUseCase(
    private val remediationStore: RemediationStore,
) {
    suspend operator fun invoke(remediationCompany: Remediation.RemediationCompany): Remediation.RemediationCompany {
        // Only these sixteen fields are copied into the patch, each passed as it stands, so nulls
        // go through unchanged. Any other property of the company is not sent to the store.
        val remediationCompanyPatch = with(remediationCompany) {
            RemediationCompanyPatch(
                name = name,
                legalForm = legalForm,
                apeCode = apeCode,
                shareCapital = shareCapital,
                annualTurnover = annualTurnover,
                netIncomeRange = netIncomeRange,
                employeeRange = employeeRange,
                address = address,
                postalCode = postalCode,
                city = city,
                country = country,
                isUsPerson = isUsPerson,
                haveActivityOutsideEU = haveActivityOutsideEU,
                haveActivityEconomicSanctionEU = haveActivityEconomicSanctionEU,
                haveActivityCountrySanctionEU = haveActivityCountrySanctionEU,
                haveActivityInvolvedSanctionEU = haveActivityInvolvedSanctionEU,
            )
        }
        // The result is the company returned by the store, not the argument passed in, so callers
        // should read updated values from it.
        return remediationStore.updateRemediationCompany(remediationCompanyPatch)
    }
}
