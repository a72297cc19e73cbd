/*
 * Action events for user editing; Error wraps a nullable throwable.
 */
package fr.solbera.remediation.edit.user

sealed class RemediationEditUserActionEvent {
    data class Error(
        val throwable: Throwable?
    ): RemediationEditUserActionEvent()
}
