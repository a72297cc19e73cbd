/*
 * Logs the user out through the account repository's web view, then always clears local session
 * state, whatever that call returns. Cleanup wipes the stored user data and resets the in-memory
 * user store to empty defaults. It also logs out of Intercom and analytics, deletes the
 * notification token and clears the cached stores and network factory. The caller's callback runs
 * only after the account has been removed.
 */
package fr.solbera.data.usecases

import android.content.Context

import fr.solbera.core.appSharedPreferences
import fr.solbera.core.IntercomManager
import fr.solbera.core.data.UserStore
import fr.solbera.core.data.api.NetworkFactory
import fr.solbera.core.login.AccountRepository
import fr.solbera.core.model.CompanyAppConfig
import fr.solbera.core.model.CompanyBusinessUnit
import fr.solbera.core.model.FeaturesPermissions
import fr.solbera.core.notifications.SolberaNotificationManager
import fr.solbera.core.store.StoreProvider
import fr.solbera.data.analytics.AnalyticsManager

import timber.log.Timber

fun Context.logOut(isManualLogOut: Boolean = false, callback: () -> Unit) {
    val accountRepository = AccountRepository.getInstance(this)
    val userStore = StoreProvider.of<UserStore>(applicationContext, UserStore::class.java)
    val analyticsManager = AnalyticsManager.getInstance(this)
    val notificationManager = SolberaNotificationManager.getInstance(this)

    // These flags are written before the web view logout starts, so they are already set while
    // that call is in progress.
    appSharedPreferences.isLogingOut = true
    appSharedPreferences.isManuallyLoggedOut = isManualLogOut

    // onSuccess and onError run the same cleanup, so a failed remote logout still clears
    // everything on the device.
    accountRepository.logOutWithWebView(
        this,
        object : AccountRepository.LoginCallback {
            override fun onSuccess(email: String?) {
                performLogOut(accountRepository, userStore, analyticsManager, notificationManager, isManualLogOut, callback)
            }

            override fun onError(throwable: Throwable) {
                performLogOut(accountRepository, userStore, analyticsManager, notificationManager, isManualLogOut, callback)
            }
        }
    )
}

private fun performLogOut(
    accountRepository: AccountRepository,
    userStore: UserStore,
    analyticsManager: AnalyticsManager,
    notificationManager: SolberaNotificationManager,
    isManualLogOut: Boolean,
    callback: () -> Unit
) {
    // Stored values are set to null, while the in-memory store below gets empty default objects.
    appSharedPreferences.user = null
    appSharedPreferences.companyAppConfig = null
    appSharedPreferences.featuresPermissions = null
    appSharedPreferences.companyBusinessUnit = null

    userStore.user = null
    userStore.companyAppConfig = CompanyAppConfig()
    userStore.featuresPermissions = FeaturesPermissions()
    userStore.companyBusinessUnit = CompanyBusinessUnit()

    IntercomManager.logoutUser()
    analyticsManager.logOut()

    // The token is deleted through the current instance before clearInstance drops it. Reversing
    // these two calls would leave no instance to delete the token.
    notificationManager.deleteToken()
    SolberaNotificationManager.clearInstance()

    StoreProvider.clearStores()
    NetworkFactory.clearNetworkFactory()

    // The callback is invoked inside the removal's completion, so callers never continue before
    // the account is gone. Automatic logouts are logged at error level.
    accountRepository.removeAccount {
        if (isManualLogOut) {
            Timber.d("Manual log out")
        } else {
            Timber.e("Automatic log out")
        }

        callback.invoke()
    }
}
