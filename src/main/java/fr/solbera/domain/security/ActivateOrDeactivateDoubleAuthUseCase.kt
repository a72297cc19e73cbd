/*
 * Toggles double auth for the account: reads the current state from the account repository, calls
 * the opposite security-store action, then refreshes the auth token.
 */
package fr.solbera.domain.security

import androidx.compose.runtime.internal.StabilityInferred
import fr.solbera.core.login.AccountRepository
import fr.solbera.data.security.SecurityStore
import fr.solbera.domain.account.RefreshAuthTokenUseCase

@StabilityInferred(parameters = 0)
class ActivateOrDeactivateDoubleAuthUseCase(
    private val securityStore: SecurityStore,
    private val accountRepository: AccountRepository,
    private val refreshAuthTokenUseCase: RefreshAuthTokenUseCase
) {

    suspend operator fun invoke() {
        if (accountRepository.getIsDoubleAuthEnabled()) {
            securityStore.deactivateDoubleAuth()
        } else {
            securityStore.activateDoubleAuth()
        }

        // Runs only after the toggle call returns normally, so the refresh always follows the
        // change.
        refreshAuthTokenUseCase()
    }
}
