/*
 * Saves a changed email into the stored user, then asks the security store to verify the email
 * whether or not it changed.
 */
package fr.solbera.domain.security

import androidx.compose.runtime.internal.StabilityInferred
import fr.solbera.core.data.UserStore
import fr.solbera.data.security.SecurityStore

@StabilityInferred(parameters = 0)
class UpdateUserEmailIfNeededAndVerifyItUseCase(
    private val userStore: UserStore,
    private val securityStore: SecurityStore,
) {

    suspend operator fun invoke(email: String?, initialEmail: String?) {
        // Null-aware comparison: two nulls count as equal and skip the save.
        if (email != initialEmail) {
            // Throws if the store holds no user.
            userStore.updateUserSuspend(userStore.user!!.copy(email = email))
        }

        securityStore.verifyEmail()
    }
}
