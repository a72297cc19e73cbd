/*
 * Specializes the shared details item for company remediations, narrowing the remediation type and
 * fixing the company title string and illustration.
 */
package fr.solbera.remediation.details

import fr.solbera.data.remediation.models.Remediation
import fr.solbera.remediation.R

data class CompanyItemDetailsView(
    override val remediation: Remediation.RemediationCompany,
) : RemediationItemDetailsView(
    title = R.string.remediation_details_company,
    remediation = remediation,
    iconId = R.drawable.illu_remediation_company
)
