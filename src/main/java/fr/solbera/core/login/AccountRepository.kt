/*
 * Stores and manages the signed-in user's Auth0 session as a single Android account. Logging in,
 * either by password or through the Auth0 web page, creates or updates that account: the access
 * token is kept as its auth token, and the refresh token and other settings are kept as
 * JSON-encoded user data. Later reads (token claims, device and session ids, company id, biometric
 * flag) all go through findAccount, which takes the first account of the library's type, so every
 * getter falls back to a default when no account exists. A token refresh invalidates the cached
 * token, then blocks on the AccountManager to get a new one, passing the domain, client id and
 * refresh token as options. getInstance builds one process-wide instance and clearInstance drops
 * it.
 */
package fr.solbera.core.login

import android.accounts.Account
import android.accounts.AccountManager
import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.util.Base64
import androidx.core.os.bundleOf
import com.auth0.android.Auth0
import com.auth0.android.authentication.AuthenticationAPIClient
import com.auth0.android.authentication.AuthenticationException
import com.auth0.android.callback.Callback
import com.auth0.android.provider.WebAuthProvider
import com.auth0.android.result.Credentials
import fr.solbera.core.Auth0Data
import fr.solbera.core.appSharedPreferences
import fr.solbera.core.data.api.NetworkFactory
import fr.solbera.core.utils.SolberaApplicationName
import fr.solbera.core.utils.getFlavor
import fr.solbera.core.utils.getSolberaApplicationName
import fr.solbera.core.utils.toDefaultUpperCase
import io.reactivex.Completable
import io.reactivex.Single
import org.json.JSONObject
import timber.log.Timber
import java.util.UUID
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

/**
 * Keeps the Auth0 session of the user in the [AccountManager].
 */
class AccountRepository private constructor(
    private val accountManager: AccountManager,
    private val auth0Data: Auth0Data,
    private val solberaApplicationName: SolberaApplicationName,
    private val packageName: String,
    flavor: String,
) {

    /**
     * auth0 is a getter without a backing field, so reading it here, before its declaration, still
     * works; this client keeps the Auth0 instance built at construction.
     */
    private val authenticationAPIClient = AuthenticationAPIClient(auth0)
    /**
     * offline_access is what asks Auth0 for a refresh token; both login paths force-unwrap
     * result.refreshToken, so a successful login would throw without it.
     */
    private val scope = "openid email offline_access"
    /**
     * Used as the AccountManager account type for lookup, creation, invalidation and removal; for
     * the prod flavor it is the library package name.
     */
    private val libCorePackageName: String =
        if (flavor == "prod") "fr.solbera.core" else String.format("", "fr.solbera.core", flavor)

    /**
     * Result sink for web-view login and logout; onSuccess carries the user's email after login
     * and nothing after logout, and neither method is called when the user cancels the web page.
     */
    interface LoginCallback {
        fun onError(throwable: Throwable)
        fun onSuccess(email: String? = null)
    }

    /**
     * Rebuilt from auth0Data on every read, so web login and logout always use the current client
     * id and domain.
     */
    val auth0: Auth0
        get() = Auth0(auth0Data.auth0ClientId, auth0Data.auth0Domain)

    /**
     * Gets the auth token of the specified account from the account manager.
     * @return the auth token, or error
     */
    fun blockingGetAuthToken(
        account: Account
    ): Pair<String?, AuthenticationException?> {
        // These options are handed to the account's authenticator with the request; the refresh
        // token comes from the per-application refreshToken property.
        val options = bundleOf(
            AUTH0_DOMAIN to auth0Data.auth0Domain,
            AUTH0_CLIENT_ID to auth0Data.auth0ClientId,
            REFRESH_TOKEN to refreshToken
        )
        // result blocks until the authenticator answers, and the AccountManager future refuses to
        // block on the main thread, so callers must run this on a background thread;
        // notifyAuthFailure is false, so no notification is raised on failure.
        val bundle: Bundle =
            accountManager.getAuthToken(account, packageName, options, false, null, null).result
        val authToken: String? = bundle.getString(AccountManager.KEY_AUTHTOKEN)
        val authExceptionCode: String? = bundle.getString(AccountManager.KEY_ERROR_CODE)
        val authExceptionMessage: String? = bundle.getString(AccountManager.KEY_ERROR_MESSAGE)
        // An error is built only when both code and message are present; a bundle with neither a
        // token nor a full error pair yields (null, null), which the refresh methods report as an
        // unknown error.
        val authException =
            if (authExceptionCode != null && authExceptionMessage != null) AuthenticationException(
                authExceptionCode,
                authExceptionMessage
            ) else null
        return Pair(authToken, authException)
    }

    /**
     * Gets the registered account for Solbera.
     * @return The account for the requested user, or null if none was found
     */
    fun findAccount(): Account? {
        // Only the first account of the type is used; any further accounts are ignored by every
        // method that goes through here.
        val existingAccounts = accountManager.getAccountsByType(libCorePackageName)
        return if (existingAccounts.isEmpty()) null else existingAccounts[0]
    }

    var activeCompanyId: Long?
        get() {
            val account = findAccount()
            // Null when there is no account, the key was never written, or the stored JSON fails
            // to parse.
            return account?.let { accountManager.getUserDataObject<Long?>(account, ACTIVE_COMPANY_ID) }
        }
        set(value) {
            val account = findAccount()
            // With no account the write cannot land; putUserDataObject catches the failure and
            // logs it.
            accountManager.putUserDataObject(account, ACTIVE_COMPANY_ID, value)
        }

    /**
     * Gets the current app's access token.
     * This method does not trigger a refresh of the access token.
     * @param account the account
     * @return the cached auth token for this account type (from this app), or null if one was not found
     */
    fun peekAuthToken(account: Account): String? {
        // Reads only the cache under this app's package-name token type and never calls the
        // authenticator, so an expired token can still come back.
        return accountManager.peekAuthToken(account, packageName)
    }

    /**
     * Whether the account is already logged in or not
     * @return true is account is already logged in, false otherwise
     */
    fun isAccountLoggedIn(): Boolean {
        val accountLoggedIn = findAccount() != null
        Timber.d("isAccountLoggedIn: $accountLoggedIn")
        return accountLoggedIn
    }

    /**
     * Keeps the device id in both the account user data and shared preferences, with the account
     * copy winning. If neither holds one, the session id (created if needed) becomes the device
     * id; if only preferences hold it, it is copied to the account; if they differ, preferences
     * are overwritten. Example: account "a", preferences "b" gives preferences "a" and returns
     * "a".
     */
    fun getOrPutDeviceId(): String {
        var deviceId: String? = accountManager.getUserDataObject<String>(findAccount(), DEVICE_ID)
        if (deviceId == null && appSharedPreferences.deviceId == null) {
            val savedValue = getOrPutSessionId()
            appSharedPreferences.deviceId = savedValue
            deviceId = savedValue
            // Without an account this write fails and is only logged, but the value is still saved
            // in preferences and returned.
            accountManager.putUserDataObject<String>(findAccount(), DEVICE_ID, deviceId)
        } else if (deviceId == null && appSharedPreferences.deviceId != null) {
            val savedValue = appSharedPreferences.deviceId!!
            deviceId = savedValue
            accountManager.putUserDataObject<String>(findAccount(), DEVICE_ID, deviceId)
        } else if (deviceId != null && appSharedPreferences.deviceId != deviceId) {
            val savedValue = deviceId
            appSharedPreferences.deviceId = savedValue
        }
        return deviceId!!
    }

    /**
     * Same two-store scheme as getOrPutDeviceId, except that a differing preferences copy is left
     * alone when the account already has a value. After removeAccount, both copies are gone, so
     * the next call generates a fresh UUID.
     */
    fun getOrPutSessionId(): String {
        var uuid: String? = accountManager.getUserDataObject<String>(findAccount(), SESSION_ID)
        if (uuid == null && appSharedPreferences.sessionId == null) {
            val savedValue = UUID.randomUUID().toString()
            appSharedPreferences.sessionId = savedValue
            uuid = savedValue
            accountManager.putUserDataObject<String>(findAccount(), SESSION_ID, uuid)
        } else if (uuid == null && appSharedPreferences.sessionId != null) {
            val savedValue = appSharedPreferences.sessionId!!
            uuid = savedValue
            accountManager.putUserDataObject<String>(findAccount(), SESSION_ID, uuid)
        }
        return uuid!!
    }

    var hasSecurityBiometric: Boolean
        get() {
            val account = findAccount()
            return account?.let {
                // False unless an account exists and its stored JSON reads back as true.
                accountManager.getUserDataObject<Boolean>(account, HAS_SECURITY_BIOMETRIC) ?: false
            } ?: false
        }
        set(value) {
            val account = findAccount()
            accountManager.putUserDataObject(account, HAS_SECURITY_BIOMETRIC, value)
        }

    /**
     * Tells whether if the user is in double auth or not, based on the 'solbera/mfaEnabled' property of the authToken.
     * @return double auth status
     */
    fun getIsDoubleAuthEnabled(): Boolean {
        val account = findAccount() ?: return false
        val token = peekAuthToken(account) ?: return false
        // Takes the JWT payload, the second dot-separated segment, and decodes it as URL-safe
        // Base64; a token without a dot makes [1] throw, and getBoolean throws JSONException when
        // the claim is absent or not a boolean, neither of which is caught here.
        val accessTokenPayload = String(Base64.decode(token.split('.')[1], Base64.URL_SAFE))
        return JSONObject(accessTokenPayload).getBoolean("solbera/mfaEnabled")
    }

    /**
     * Tells whether the email of the user is verified or not, based on the 'solbera/emailVerified' property of the authToken.
     * @return email verified status
     */
    fun getIsEmailVerified(): Boolean {
        val account = findAccount() ?: return false
        val token = peekAuthToken(account) ?: return false
        val accessTokenPayload = String(Base64.decode(token.split('.')[1], Base64.URL_SAFE))
        // Same payload decoding as getIsDoubleAuthEnabled, reading the emailVerified claim
        // instead.
        return JSONObject(accessTokenPayload).getBoolean("solbera/emailVerified")
    }

    /**
     * Logs in with the specified email and password.
     */
    fun logIn(email: String, password: String): Single<String> {
        // The request starts only when the Single is subscribed, and each subscription sends a new
        // login.
        return Single.create { emitter ->
            Timber.d("Log in Rx")
            authenticationAPIClient.login(email, password, auth0Data.auth0Connection)
                .setRealm(auth0Data.auth0Connection)
                .setAudience(auth0Data.auth0Audience)
                .setScope(scope)
                .validateClaims()
                .start(object : Callback<Credentials, AuthenticationException> {
                    override fun onFailure(error: AuthenticationException) {
                        // invalid_grant is re-emitted as a plain Throwable whose message is that
                        // code, so subscribers can tell wrong credentials apart by message; every
                        // other error passes through unchanged.
                        when (error.getCode()) {
                            "invalid_grant" -> {
                                Timber.d("Log in failed because of an invalid email or password")
                                emitter.onError(Throwable("invalid_grant"))
                            }
                            else -> {
                                error.logError("Log in failed")
                                emitter.onError(error)
                            }
                        }
                    }

                    override fun onSuccess(result: Credentials) {
                        Timber.d("Log in Rx successful")
                        val receivedRefreshToken = result.refreshToken!!
                        // The typed email becomes the account name only when the account is new;
                        // an existing account keeps its name and just gets the new tokens.
                        addOrUpdateAccount(email, receivedRefreshToken, result.accessToken)
                        // Re-checks that an account now exists before emitting, since adding it
                        // can fail; the emitted email is the one from the returned profile, not
                        // the typed one.
                        if (isAccountLoggedIn()) {
                            emitter.onSuccess(result.user.email!!)
                        } else {
                            val throwable = Throwable("Account not logged in")
                            Timber.e(throwable)
                            emitter.onError(throwable)
                        }
                    }
                })
        }
    }

    /**
     * Logs in with Auth0 Web Page, and save refreshToken & authToken & email in Account Manager, if response is a success.
     */
    fun logInWithWebView(context: Context, email: String? = null, forcePasswordLogin: Boolean = false, callback: LoginCallback) {
        Timber.d("Log in with web view")
        // login_hint pre-fills the email on the Auth0 page, and prompt=login makes it ask for
        // credentials even when a browser session already exists.
        val parameters: MutableMap<String, String> = mutableMapOf()
        email?.let {
            parameters["login_hint"] = email
        }
        if (forcePasswordLogin) {
            parameters["prompt"] = "login"
        }
        WebAuthProvider.login(auth0)
            .withConnection(auth0Data.auth0Connection)
            .withAudience(auth0Data.auth0Audience)
            .withScope(scope)
            .withScheme(context.packageName)
            .withParameters(parameters)
            .start(context, object : Callback<Credentials, AuthenticationException> {
                override fun onFailure(error: AuthenticationException) {
                    // A cancel returns silently: the callback gets neither onError nor onSuccess,
                    // so callers must not wait on it to learn about cancellation.
                    if (error.isCanceled) {
                        Timber.d("Log in with web view canceled")
                        return
                    }
                    error.logError("Log in with web view failed")
                    callback.onError(error)
                }

                override fun onSuccess(result: Credentials) {
                    Timber.d("Log in with web view successful")
                    // Unlike logIn, the account name here comes from the profile email returned by
                    // Auth0.
                    addOrUpdateAccount(result.user.email!!, result.refreshToken!!, result.accessToken)
                    if (isAccountLoggedIn()) {
                        callback.onSuccess(result.user.email!!)
                    } else {
                        val throwable = Throwable("Account not logged in")
                        Timber.e(throwable)
                        callback.onError(throwable)
                    }
                }
            })
    }

    /**
     * Logs out with Auth0 Web Page.
     */
    fun logOutWithWebView(context: Context, callback: LoginCallback) {
        Timber.d("Log out with web view")
        // Ends only the Auth0 browser session; the local account and its tokens stay until
        // removeAccount is called.
        WebAuthProvider.logout(auth0)
            .withScheme(context.packageName)
            .start(context, object : Callback<Void?, AuthenticationException> {
                override fun onFailure(error: AuthenticationException) {
                    if (error.isCanceled) {
                        Timber.d("Log out with web view canceled")
                        return
                    }
                    error.logError("Log out with web view failed")
                    callback.onError(error)
                }

                override fun onSuccess(payload: Void?) {
                    Timber.d("Log out with web view successful")
                    callback.onSuccess()
                }
            })
    }

    /**
     * Shared by both login paths: it creates the account with no password or extras on first
     * login, stores the refresh token under this application's key, and caches the access token
     * under the package-name token type.
     */
    fun addOrUpdateAccount(email: String, refreshToken: String, accessToken: String): Account {
        var account = findAccount()
        if (account == null) {
            Timber.d("Add account")
            account = Account(email, libCorePackageName)
            accountManager.addAccountExplicitly(account, null, null)
        }
        // The account must exist before this line, because the refreshToken setter looks it up
        // again through findAccount.
        this.refreshToken = refreshToken
        accountManager.setAuthToken(account, packageName, accessToken)
        return account
    }

    /**
     * Read and written as a JSON string in the account user data; null when there is no account.
     */
    var securityCode: String?
        get() {
            val account = findAccount()
            return account?.let {
                accountManager.getUserDataObject<String>(account, SECURITY_CODE)
            }
        }
        set(value) {
            val account = findAccount()
            accountManager.putUserDataObject(account, SECURITY_CODE, value)
        }

    /**
     * Refreshes authToken with refreshToken
     */
    fun refreshAuthToken(): Completable {
        // The blocking work runs on the subscribing thread, so this must be subscribed on a
        // background scheduler.
        return Completable.create { emitter ->
            val account = findAccount()
            if (account != null) {
                // Invalidating first drops the cached token, so getAuthToken cannot hand it back
                // and must obtain a new one.
                invalidateAuthToken(account)
                val authTokenResult = blockingGetAuthToken(account)
                val authToken = authTokenResult.first
                val authException = authTokenResult.second
                if (authToken != null) {
                    Timber.d("Refresh auth token successful")
                    emitter.onComplete()
                } else {
                    val throwable = authException ?: Throwable("Failed to refresh auth token: unknown error")
                    Timber.e(throwable)
                    emitter.onError(throwable)
                }
            } else {
                val throwable = Throwable("Failed to refresh auth token: account is null")
                Timber.e(throwable)
                emitter.onError(throwable)
            }
        }
    }

    /**
     * Same steps as refreshAuthToken, but suspendCoroutine runs the block at once on the calling
     * thread, so the blocking getAuthToken call holds that thread; call it from a background
     * dispatcher. Returns true on success and throws otherwise.
     */
    suspend fun refreshAuthTokenSuspend(): Boolean = suspendCoroutine { continuation ->
        Timber.d("Refresh auth token")
        val account = findAccount()
        if (account != null) {
            invalidateAuthToken(account)
            val authTokenResult = blockingGetAuthToken(account)
            val authToken = authTokenResult.first
            val authException = authTokenResult.second
            if (authToken != null) {
                Timber.d("Refresh auth token successful")
                continuation.resume(true)
            } else {
                val throwable = authException ?: Throwable("Failed to refresh auth token: unknown error")
                Timber.e(throwable)
                continuation.resumeWithException(throwable)
            }
        } else {
            val throwable = Throwable("Failed to refresh auth token: account is null")
            Timber.e(throwable)
            continuation.resumeWithException(throwable)
        }
    }

    fun invalidateAuthToken(account: Account) {
        // The token is read from the package-name token cache, while invalidation is keyed by the
        // library account type; if nothing is cached, a null token is passed.
        val authToken = peekAuthToken(account)
        Timber.d("Invalidate auth token")
        accountManager.invalidateAuthToken(libCorePackageName, authToken)
    }

    /**
     * Removes the account.
     */
    fun removeAccount(callback: () -> Unit) {
        Timber.d("Remove account")
        // Only the session id is cleared from preferences; the device id stays, so
        // getOrPutDeviceId copies it into the next account.
        appSharedPreferences.sessionId = null
        val existingAccounts = accountManager.getAccountsByType(libCorePackageName)
        if (existingAccounts.isNotEmpty()) {
            val account = existingAccounts[0]
            // The callback runs once the AccountManager finishes removal, or right away when there
            // is no account; the removal result is not inspected.
            accountManager.removeAccount(account, null, { callback() }, null)
        } else {
            callback()
        }
    }

    /**
     * This method starts the 'Reset Password' process for an email/password login user.
     * If email is null, it is gathered from the account instead.
     */
    fun resetPassword(email: String? = null): Completable {
        return Completable.create { emitter ->
            Timber.d("Reset password")
            // An explicit email wins; otherwise the account name is used, which is the login email
            // set when the account was created.
            val userEmail = email ?: findAccount()?.name
            if (userEmail != null) {
                authenticationAPIClient.resetPassword(userEmail, auth0Data.auth0Connection)
                    .start(object : Callback<Void?, AuthenticationException> {
                        override fun onSuccess(payload: Void?) {
                            Timber.d("Reset password successful")
                            emitter.onComplete()
                        }

                        override fun onFailure(error: AuthenticationException) {
                            error.logError("Reset password failed")
                            emitter.onError(error)
                        }
                    })
            } else {
                emitter.onError(Throwable("Reset password failed : no email found"))
            }
        }
    }

    /**
     * Tells whether if the user MUST renew the password or not, based on the 'solbera/mustRenewPassword' property of the authToken.
     * @return renew password status
     */
    val renewPasswordStatus: RenewPasswordStatus
        get() {
            val account = findAccount() ?: return RenewPasswordStatus.NONE
            val token = peekAuthToken(account) ?: return RenewPasswordStatus.NONE
            val accessTokenPayload = String(Base64.decode(token.split('.')[1], Base64.URL_SAFE))
            // getString throws when the claim is absent; only an unmatched value is caught below.
            // Example: "onboarding" after toDefaultUpperCase matches ONBOARDING, while "expired"
            // matches nothing and yields NONE.
            val status = JSONObject(accessTokenPayload).getString("solbera/mustRenewPassword")
            return try {
                RenewPasswordStatus.valueOf(status.toDefaultUpperCase())
            } catch (e: IllegalArgumentException) {
                Timber.e(e, "Failed to get renewPasswordStatus")
                RenewPasswordStatus.NONE
            }
        }

    /**
     * Represents the password renewal status.
     */
    enum class RenewPasswordStatus {
        ONBOARDING,
        PASSWORD_POLICY,
        NONE
    }

    /**
     * The refresh token stored in the account manager for the current application.
     */
    var refreshToken: String?
        get() = when (solberaApplicationName) {
            // Each application keeps its refresh token under its own user-data key on the shared
            // account, so one app's login does not overwrite the other's; the when is exhaustive,
            // so a new application name must be added here.
            SolberaApplicationName.ACCOUNTS -> refreshTokenAccounts
            SolberaApplicationName.INVOICE -> refreshTokenInvoice
        }
        set(value) {
            when (solberaApplicationName) {
                SolberaApplicationName.ACCOUNTS -> refreshTokenAccounts = value
                SolberaApplicationName.INVOICE -> refreshTokenInvoice = value
            }
        }

    private var refreshTokenAccounts: String?
        get() {
            return accountManager.getUserDataObject<String>(findAccount(), REFRESH_TOKEN_ACCOUNTS)
        }
        set(value) {
            accountManager.putUserDataObject<String?>(findAccount(), REFRESH_TOKEN_ACCOUNTS, value)
        }

    private var refreshTokenInvoice: String?
        get() {
            return accountManager.getUserDataObject<String>(findAccount(), REFRESH_TOKEN_INVOICE)
        }
        set(value) {
            accountManager.putUserDataObject<String?>(findAccount(), REFRESH_TOKEN_INVOICE, value)
        }

    /**
     * Values are stored as JSON text through Moshi, for example true as "true" and a Long 42 as
     * "42"; a missing account, a missing key and unparsable text all give null.
     */
    private inline fun <reified T> AccountManager.getUserDataObject(account: Account?, key: String): T? {
        val userData: String? = account?.let { getUserData(it, key) }
        return userData?.let {
            try {
                NetworkFactory.moshi.adapter(T::class.java).fromJson(userData)
            } catch (th: Throwable) {
                Timber.e(th, "Failed to getUserDataObject")
                null
            }
        }
    }

    /**
     * On a serialization or write failure the key is cleared so no stale value remains; with a
     * null account nothing can be cleared, and the error is only logged.
     */
    private inline fun <reified T> AccountManager.putUserDataObject(account: Account?, key: String, obj: T) {
        try {
            setUserData(account, key, NetworkFactory.moshi.adapter(T::class.java).toJson(obj))
        } catch (th: Throwable) {
            Timber.e(th, "Failed to putUserDataObject")
            account?.let {
                setUserData(account, key, null)
            }
        }
    }

    @SuppressLint("BinaryOperationInTimber")
    private fun AuthenticationException.logError(message: String) {
        Timber.d("$message" + ", code : " + this.getCode() + ", description: " + this.getDescription() + ", statusCode: " + this.statusCode)
        Timber.e(this)
    }

    companion object {
        const val REFRESH_TOKEN = "REFRESH_TOKEN"
        const val AUTH_TOKEN_ERROR_DOUBLE_AUTH_REQUIRED = "mfa_required"
        const val AUTH0_DOMAIN = "AUTH0_DOMAIN"
        const val AUTH0_CLIENT_ID = "AUTH0_CLIENT_ID"
        private const val HAS_SECURITY_BIOMETRIC = "HAS_SECURITY_BIOMETRIC"
        private const val REFRESH_TOKEN_ACCOUNTS = "REFRESH_TOKEN_ACCOUNTS"
        private const val REFRESH_TOKEN_INVOICE = "REFRESH_TOKEN_INVOICE"
        private const val SECURITY_CODE = "SECURITY_CODE"
        private const val ACTIVE_COMPANY_ID = "ACTIVE_COMPANY_ID"
        /**
         * The stored key strings differ from the constant names; changing them would orphan values
         * already saved on devices.
         */
        private const val SESSION_ID = "EXTRA_UUID"
        private const val DEVICE_ID = "EXTRA_DEVICE_ID"

        @SuppressLint("StaticFieldLeak")
        private var instance: AccountRepository? = null

        /**
         * Not synchronized; the first caller's context fixes the application name, package and
         * flavor for the life of the instance, and only the application context is kept.
         */
        fun getInstance(context: Context): AccountRepository {
            if (instance == null) {
                instance = AccountRepository(
                    AccountManager.get(context.applicationContext),
                    fr.solbera.core.auth0Data,
                    context.getSolberaApplicationName(),
                    context.packageName,
                    context.getFlavor()
                )
            }
            return instance!!
        }

        /**
         * The next getInstance call builds a new instance from the current auth0Data and context
         * values.
         */
        fun clearInstance() {
            instance = null
        }
    }
}
