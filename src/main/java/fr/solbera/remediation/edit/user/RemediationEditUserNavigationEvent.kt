/*
 * Back navigation event that carries a Remediation.RemediationUser to its receiver.
 */
package fr.solbera.remediation.edit.user

import fr.solbera.data.remediation.models.Remediation

sealed class RemediationEditUserNavigationEvent {
    data class Back(
        val remediationUser: Remediation.RemediationUser
    ): RemediationEditUserNavigationEvent()
}
