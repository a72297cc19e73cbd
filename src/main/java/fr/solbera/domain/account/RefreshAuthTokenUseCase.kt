/*
 * Asks the account repository to refresh the auth token, and passing false makes the call do
 * nothing.
 */
package fr.solbera.domain.account

import fr.solbera.core.login.AccountRepository

class RefreshAuthTokenUseCase(
    private val accountRepository: AccountRepository,
) {
    suspend operator fun invoke(
        mustRefreshAuthToken: Boolean = true,
    ) {
        if (mustRefreshAuthToken) accountRepository.refreshAuthTokenSuspend()
    }
}
