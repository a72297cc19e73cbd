/*
 * Row for one user remediation, narrowing the base remediation to RemediationUser and fixing its
 * title and illustration resources.
 */
package fr.solbera.remediation.details

import fr.solbera.data.remediation.models.Remediation
import fr.solbera.remediation.R

data class UserItemDetailsView(
    override val remediation: Remediation.RemediationUser,
) : RemediationItemDetailsView(
    title = R.string.remediation_details_user,
    remediation = remediation,
    iconId = R.drawable.illu_remediation_user,
)
