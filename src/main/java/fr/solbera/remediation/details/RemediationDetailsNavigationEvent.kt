/*
 * Destinations the details screen can ask for: home, the information screen, or an edit screen for
 * a user or company remediation, where each edit event carries the remediation to edit.
 */
package fr.solbera.remediation.details

import fr.solbera.data.remediation.models.Remediation

sealed class RemediationDetailsNavigationEvent {
    data object GoToHomeScreen : RemediationDetailsNavigationEvent()
    data object GoToRemediationInformationScreen : RemediationDetailsNavigationEvent()
    data class GoToRemediationUserEditScreen(val remediationUser: Remediation.RemediationUser) : RemediationDetailsNavigationEvent()
    data class GoToRemediationCompanyEditScreen(val remediationCompany: Remediation.RemediationCompany) :
        RemediationDetailsNavigationEvent()
}
