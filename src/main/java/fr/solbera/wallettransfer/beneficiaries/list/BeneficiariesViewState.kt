/*
 * Screen states pushed by BeneficiariesViewModel; NoSearchResult means a non-blank query matched
 * nothing, while NoBeneficiaries means the kept list itself is empty.
 */
package fr.solbera.wallettransfer.beneficiaries.list

import fr.solbera.data.wallettransfer.models.WalletBeneficiary

sealed class BeneficiariesViewState {

    data object Loading : BeneficiariesViewState()

    data class Error(val throwable: Throwable) : BeneficiariesViewState()

    data class Beneficiaries(val beneficiaries: List<WalletBeneficiary>) : BeneficiariesViewState()

    data object NoBeneficiaries : BeneficiariesViewState()

    data object NoSearchResult : BeneficiariesViewState()
}
