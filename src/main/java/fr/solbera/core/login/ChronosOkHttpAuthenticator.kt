/*
 * OkHttp authenticator that answers a rejected request by retrying with a token or giving up. If
 * the failed request used a token other than the cached one, it retries with the cached token.
 * Otherwise it invalidates the cached token and fetches a new one through AccountRepository. On
 * failure it calls errorCallback with LOG_IN for an mfa_required error, or LOG_OUT otherwise.
 */
package fr.solbera.core.login

import com.auth0.android.authentication.AuthenticationException

import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

import timber.log.Timber

/**
 * Custom authenticator to get a new authToken during a network APIS failed due to an expired authToken
 */
class ChronosOkHttpAuthenticator(private val accountRepository: AccountRepository, private val errorCallback: (destination: String) -> Unit) : Authenticator {
    /**
     * Synchronized so that concurrent failures refresh one at a time. If requests R1 and R2 both
     * failed with token T1, R1 refreshes to T2. R2 then sees that the cached T2 differs from its
     * header and retries without another refresh.
     */
    @Synchronized
    override fun authenticate(
        route: Route?,
        response: Response,
    ): Request? {
        // Returning null tells OkHttp to stop retrying and hand back the failed response.
        val account = accountRepository.findAccount() ?: return null
        val authToken = accountRepository.peekAuthToken(account)

        if (authToken != null) {
            val authorization = response.request.header("Authorization")
            // The failed request used another token than the current one: retry with the current one
            if (authorization == null || !authorization.contains(authToken)) {
                return response.request.newBuilder()
                    .header("Authorization", "Bearer $authToken")
                    .build()
            }
        }

        accountRepository.invalidateAuthToken(account)

        try {
            val (newAuthToken, exception) = accountRepository.blockingGetAuthToken(account)

            if (newAuthToken == null) {
                Timber.e("Refresh auth token failed with exception $exception: Logout from authenticator")
                val destination =
                    if (exception?.getCode() == "mfa_required") {
                        ERROR_CALLBACK_DESTINATION_LOG_IN
                    } else {
                        ERROR_CALLBACK_DESTINATION_LOG_OUT
                    }
                errorCallback.invoke(destination)
                return null
            }

            Timber.d("Refresh auth token succeeded")
            return response.request.newBuilder()
                .header("Authorization", "Bearer $newAuthToken")
                .build()
        } catch (exception: Exception) {
            Timber.e("Refresh auth token failed with exception $exception: Logout from authenticator")
            val destination =
                if (exception is AuthenticationException && exception.getCode() == "mfa_required") {
                    ERROR_CALLBACK_DESTINATION_LOG_IN
                } else {
                    ERROR_CALLBACK_DESTINATION_LOG_OUT
                }

            errorCallback.invoke(destination)
            return null
        }
    }
}
