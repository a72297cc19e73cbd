/*
 * Navigation events for company editing; the single Back case carries a
 * Remediation.RemediationCompany.
 */
package fr.solbera.remediation.edit.company

import fr.solbera.data.remediation.models.Remediation

sealed class RemediationEditCompanyNavigationEvent {
    data class Back(val remediationCompany: Remediation.RemediationCompany) : RemediationEditCompanyNavigationEvent()
}
