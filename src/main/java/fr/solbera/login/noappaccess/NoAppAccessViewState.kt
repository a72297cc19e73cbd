/*
 * Lists the states the no-access screen renders: three content variants carrying the company name
 * and legacy flag, plus Loading and Error.
 */
package fr.solbera.login.noappaccess

sealed class NoAppAccessViewState {
    data class NoAppAccess(
        val companyName: String,
        val hasOtherCompanies: Boolean,
        val isLegacy: Boolean
    ) : NoAppAccessViewState()

    data class NoAppAccountsAccessForThisCompany(
        val companyName: String,
        val isLegacy: Boolean
    ) : NoAppAccessViewState()

    data class NoAppAccountsAccessForAllCompanies(
        val companyName: String,
        val isLegacy: Boolean
    ) : NoAppAccessViewState()

    data object Loading : NoAppAccessViewState()

    data object Error : NoAppAccessViewState()
}
