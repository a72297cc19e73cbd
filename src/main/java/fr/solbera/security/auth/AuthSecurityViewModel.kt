/*
 * Gates access behind a stored code or a biometric check. On creation it publishes whether
 * biometrics are offered. Each code attempt then either navigates onward, publishes the state
 * again with the error flag set, or asks for logout on the third miss.
 */
package fr.solbera.security.auth

import fr.solbera.core.BaseViewModel
import fr.solbera.core.login.AccountRepository
import fr.solbera.data.security.SecurityStore

class AuthSecurityViewModel(
    private val securityStore: SecurityStore,
    private val accountRepository: AccountRepository
) : BaseViewModel<AuthSecurityViewState, AuthSecurityNavigationEvent, AuthSecurityActionEvent>() {

    private val maxRetriesCount = 3
    private var retriesCount = 0

    /**
     * Read once at construction; if it is null, every attempt fails.
     */
    private var securityCode : String? = accountRepository.securityCode

    init {
        pushViewState(
            AuthSecurityViewState(
                hasBiometric = accountRepository.hasSecurityBiometric
            )
        )
    }

    fun removeSecurity() = securityStore.removeSecurity()

    fun validateBiometric() {
        pushNavigationEvent(AuthSecurityNavigationEvent.GoToNextScreen)
    }

    fun validateCode(code: String) {
        // The count goes up before the comparison, so wrong attempts 1 and 2 show the error and
        // wrong attempt 3 logs out.
        retriesCount++
        if (securityCode != null && securityCode == code) {
            pushNavigationEvent(AuthSecurityNavigationEvent.GoToNextScreen)
        } else {
            if (retriesCount < maxRetriesCount) {
                pushViewState(AuthSecurityViewState(
                    hasBiometric = accountRepository.hasSecurityBiometric,
                    twoDifferentCodeError = true
                ))
            } else {
                pushActionEvent(AuthSecurityActionEvent.LogOut)
            }
        }
    }
}
