/*
 * Screen states: Initial, carrying no data, and RemediationEditUser, carrying the built form view
 * and its type view manager.
 */
package fr.solbera.remediation.edit.user

import fr.solbera.remediation.edit.form.RemediationTypeViewManager

internal sealed class RemediationEditUserViewState {
    data object Initial : RemediationEditUserViewState()

    data class RemediationEditUser(
        val remediationEditUserView: RemediationEditUserView,
        val remediationTypeViewManager: RemediationTypeViewManager,
    ) : RemediationEditUserViewState()
}
