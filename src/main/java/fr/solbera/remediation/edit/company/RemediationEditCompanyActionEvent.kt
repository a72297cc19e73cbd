/*
 * Action events for company editing; the single Error case carries a nullable throwable.
 */
package fr.solbera.remediation.edit.company

sealed class RemediationEditCompanyActionEvent {
    data class Error(val throwable: Throwable?) : RemediationEditCompanyActionEvent()
}
