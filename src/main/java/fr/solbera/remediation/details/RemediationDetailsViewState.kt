/*
 * Either the Initial placeholder or a built details view to render.
 */
package fr.solbera.remediation.details

sealed class RemediationDetailsViewState {
    data object Initial : RemediationDetailsViewState()
    data class RemediationDetail(val remediationDetailsView: RemediationDetailsView) : RemediationDetailsViewState()
}
