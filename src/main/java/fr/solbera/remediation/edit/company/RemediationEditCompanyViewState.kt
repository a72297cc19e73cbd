/*
 * Screen states for the company edit form: Initial, then RemediationEditCompany, which carries the
 * form view and the type view manager.
 */
package fr.solbera.remediation.edit.company

import fr.solbera.remediation.edit.form.RemediationTypeViewManager

sealed class RemediationEditCompanyViewState {

  data object Initial : RemediationEditCompanyViewState()

  data class RemediationEditCompany(
    val remediationEditCompanyView: RemediationEditCompanyView,
    val remediationTypeViewManager: RemediationTypeViewManager
  ) : RemediationEditCompanyViewState()
}
