/*
 * Flattens the company remediation and its users into one list. The company comes first, followed
 * by its users in store order.
 */
package fr.solbera.domain.remediation

import fr.solbera.core.utils.formatSirenSiret
import fr.solbera.data.remediation.RemediationStore
import fr.solbera.data.remediation.models.Remediation
import fr.solbera.data.wallet.WalletStore

class GetRemediationsUseCase(
    private val remediationStore: RemediationStore,
    private val walletStore: WalletStore,
) {
    suspend operator fun invoke(): List<Remediation> {
        val remediationCompany = remediationStore.getRemediationCompany()
        // The postpone flag comes from this wallet config key, and a missing company wallet counts
        // as not postponable.
        val walletConfig = walletStore.getWalletConfigSuspend("company.can_postpone_remediation")
        return buildList {
            // The company entry is copied with its user list emptied, so each user appears only
            // once, as its own entry. Its siret is also reformatted.
            this += remediationCompany.copy(
                siret = remediationCompany.siret.formatSirenSiret(),
                remediationUserList = emptyList(),
                canPostPoneRemediation = walletConfig.companyWallet?.canPostPoneRemediation ?: false,
            )
            addAll(remediationCompany.remediationUserList)
        }
    }
}
