/*
 * Events for the details screen; the only case wraps a nullable throwable.
 */
package fr.solbera.remediation.details

sealed class RemediationDetailsActionEvent {
    data class Error(val throwable: Throwable?) : RemediationDetailsActionEvent()
}
