/*
 * Forwards the postponement to the remediation store, adding no checks or logic.
 */
package fr.solbera.domain.remediation

import fr.solbera.data.remediation.RemediationStore

class PostPoneRemediationUseCase(
    private val remediationStore: RemediationStore,
) {
    suspend operator fun invoke() {
        remediationStore.postPoneRemediation()
    }
}
