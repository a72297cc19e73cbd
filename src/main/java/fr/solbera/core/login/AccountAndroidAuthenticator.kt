/*
 * Android account authenticator built around getAuthToken, which renews an Auth0 access token from
 * a refresh token passed in the options bundle. Editing, confirming and updating credentials
 * return null. Adding an account and checking features return empty bundles, and the token label
 * is the token type itself. AccountAuthenticatorService exposes this class's binder to the system.
 */
package fr.solbera.core.login

import android.accounts.AbstractAccountAuthenticator
import android.accounts.Account
import android.accounts.AccountAuthenticatorResponse
import android.accounts.AccountManager
import android.accounts.NetworkErrorException
import android.content.Context
import android.os.Bundle

import androidx.core.os.bundleOf

import com.auth0.android.Auth0
import com.auth0.android.authentication.AuthenticationAPIClient
import com.auth0.android.authentication.AuthenticationException

import timber.log.Timber

/**
 * Custom authenticator to get a new authToken during a network APIS failed due to an expired authToken
 */
class AccountAndroidAuthenticator(
    context: Context,
) : AbstractAccountAuthenticator(context) {
    override fun editProperties(
        response: AccountAuthenticatorResponse,
        accountType: String,
    ): Bundle? = null

    override fun addAccount(
        response: AccountAuthenticatorResponse,
        accountType: String,
        authTokenType: String?,
        requiredFeatures: Array<out String>?,
        options: Bundle?,
    ): Bundle = Bundle()

    override fun confirmCredentials(
        response: AccountAuthenticatorResponse,
        account: Account,
        options: Bundle,
    ): Bundle? = null

    override fun getAuthTokenLabel(authTokenType: String): String {
        return authTokenType
    }

    override fun updateCredentials(
        response: AccountAuthenticatorResponse,
        account: Account,
        authTokenType: String,
        options: Bundle,
    ): Bundle? {
        return null
    }

    override fun hasFeatures(
        response: AccountAuthenticatorResponse,
        account: Account,
        features: Array<out String>,
    ): Bundle = Bundle()

    @Throws(NetworkErrorException::class)
    override fun getAuthToken(
        response: AccountAuthenticatorResponse,
        account: Account,
        authTokenType: String,
        options: Bundle,
    ): Bundle {
        // The Auth0 domain, client id and refresh token come from the caller's options. If any of
        // them is missing, the result holds only the account name and type, with neither a token
        // nor an error.
        val domain = options.getString("AUTH0_DOMAIN")
        val clientId = options.getString("AUTH0_CLIENT_ID")
        val refreshToken = options.getString("REFRESH_TOKEN")

        val result =
            bundleOf(
                AccountManager.KEY_ACCOUNT_NAME to account.name,
                AccountManager.KEY_ACCOUNT_TYPE to account.type,
            )

        if (domain != null && clientId != null && refreshToken != null) {
            try {
                // execute() blocks the calling thread until Auth0 answers; the requested scope
                // includes offline_access.
                val authentication = AuthenticationAPIClient(Auth0(clientId, domain))
                val credentials =
                    authentication.renewAuth(refreshToken)
                        .addParameter("scope", "openid email offline_access")
                        .execute()

                // An empty access token leaves KEY_AUTHTOKEN unset, so callers see neither a token
                // nor an error.
                if (credentials.accessToken.isNotEmpty()) {
                    result.putString(AccountManager.KEY_AUTHTOKEN, credentials.accessToken)
                }
            } catch (exception: AuthenticationException) {
                Timber.e(exception, "Failed to renew token from password")

                with(result) {
                    putString(AccountManager.KEY_ERROR_CODE, exception.getCode())
                    putString(AccountManager.KEY_ERROR_MESSAGE, exception.getDescription())
                }
            }
        }

        return result
    }
}
