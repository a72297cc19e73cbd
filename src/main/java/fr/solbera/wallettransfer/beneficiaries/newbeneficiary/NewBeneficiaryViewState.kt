/*
 * Screen state flags, replaced by copy in the view model on each change.
 */
package fr.solbera.wallettransfer.beneficiaries.newbeneficiary

data class NewBeneficiaryViewState(
    val hasEnabledSecurity: Boolean,
    val enableCreateBeneficiaryButton: Boolean = false,
    val showInvalidIbanError: Boolean = false,
    val showLoading: Boolean = false
)
