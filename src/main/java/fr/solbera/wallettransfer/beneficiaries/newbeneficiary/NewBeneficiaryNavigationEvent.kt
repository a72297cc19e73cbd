/*
 * Navigation events the new-beneficiary view model emits; the only one carries the created
 * WalletBeneficiary.
 */
package fr.solbera.wallettransfer.beneficiaries.newbeneficiary

import fr.solbera.data.wallettransfer.models.WalletBeneficiary

sealed class NewBeneficiaryNavigationEvent {
    data class GoToNewBeneficiaryDestination(
        val beneficiary: WalletBeneficiary
    ) : NewBeneficiaryNavigationEvent()
}
