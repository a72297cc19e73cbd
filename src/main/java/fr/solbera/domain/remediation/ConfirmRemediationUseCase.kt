/*
 * Forwards the confirmation to the remediation store, adding no checks or logic of its own.
 */
package fr.solbera.domain.remediation

import fr.solbera.data.remediation.RemediationStore

class ConfirmRemediationUseCase(
    private val remediationStore: RemediationStore,
) {
    suspend operator fun invoke() {
        remediationStore.confirmRemediation()
    }
}
