/*
 * Screen contents: Initial before any data, then the detail of one beneficiary.
 */
package fr.solbera.wallettransfer.beneficiaries.detail

import fr.solbera.data.wallettransfer.models.WalletBeneficiary

sealed class BeneficiaryViewState {
  data object Initial : BeneficiaryViewState()
  data class BeneficiaryDetail(val beneficiary: WalletBeneficiary) : BeneficiaryViewState()
}
