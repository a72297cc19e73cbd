/*
 * Snapshot the accounts checker renders: the account list, an optional loading style and whether
 * the action button is enabled.
 */
package fr.solbera.aggregation.bank.create.accountschecker

import fr.solbera.data.banks.models.BankAccountUpdate

data class AccountsCheckerViewState(
        val bankAccounts: List<BankAccountUpdate>,
        val loading: Loading?,
        val enableButton: Boolean
) {

    sealed class Loading {
        data object Screen : Loading()
        data object Simple : Loading()
    }
}
