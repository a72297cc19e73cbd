/*
 * Holds the home screen states: Initial with no data, AccountantRequestsHome carrying the loaded
 * count, and Error for both stream and result failures.
 */
package fr.solbera.accountantrequests.home

import fr.solbera.data.accountantrequests.models.AccountantRequestsCount

sealed class AccountantRequestsHomeViewState {
    data object Initial : AccountantRequestsHomeViewState()
    data class AccountantRequestsHome(val accountantRequestsCount: AccountantRequestsCount) :
        AccountantRequestsHomeViewState()

    data object Error : AccountantRequestsHomeViewState()
}
