/*
 * Screen exits the beneficiary detail view model can request: go back, open a transfer for a
 * beneficiary, or open the phone-link intro.
 */
package fr.solbera.wallettransfer.beneficiaries.detail

import fr.solbera.data.wallettransfer.models.WalletBeneficiary

sealed class BeneficiaryNavigationEvent {
  data class GoToLinkPhoneIntroScreen(val isPhoneLinked: Boolean) : BeneficiaryNavigationEvent()
  data object GoBack : BeneficiaryNavigationEvent()
  data class GoToTransferScreen(val beneficiary: WalletBeneficiary) : BeneficiaryNavigationEvent()
}
