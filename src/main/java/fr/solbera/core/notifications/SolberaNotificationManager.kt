/*
 * Registers and unregisters this device for push notifications with the backend through a
 * process-wide singleton. getAndUploadToken fetches the current Firebase token asynchronously and
 * passes it to uploadToken, which, like deleteToken, does nothing unless an account is logged in.
 * Requests are fire-and-forget: their outcome is only logged on the main thread, and the
 * subscriptions are never disposed.
 */
package fr.solbera.core.notifications

import android.annotation.SuppressLint
import android.content.Context

import com.google.firebase.messaging.FirebaseMessaging

import fr.solbera.core.data.UserStore
import fr.solbera.core.data.api.ApiException
import fr.solbera.core.data.api.NetworkFactory
import fr.solbera.core.login.AccountRepository
import fr.solbera.core.store.StoreProvider

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy

import timber.log.Timber

class SolberaNotificationManager private constructor(
    private val service: SolberaNotificationRetrofitService,
    private val accountRepository: AccountRepository,
    private val userStore: UserStore
) {

    @SuppressLint("CheckResult")
    fun deleteToken() {
        Timber.d("Delete tokens")
        if (!accountRepository.isAccountLoggedIn()) {
            return
        }
        // The session id from getOrPutSessionId is what fills the device_id path segment of the
        // DELETE request.
        service
            .deleteDevices(accountRepository.getOrPutSessionId())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { Timber.d("Successfully deleted devices") },
                { Timber.e(it, "Failed to delete devices") }
            )
    }

    fun getAndUploadToken() {
        FirebaseMessaging
            .getInstance()
            .token
            .addOnCompleteListener { task ->
                if (!task.isSuccessful) {
                    Timber.e("Task is not successful")
                    return@addOnCompleteListener
                }
                val token = task.result
                if (token == null) {
                    Timber.e("Task is successful but token is null")
                    return@addOnCompleteListener
                }
                uploadToken(token)
            }
    }

    @SuppressLint("CheckResult")
    fun uploadToken(token: String) {
        // Both a logged-in account and a stored user are required; otherwise the token is dropped
        // silently and has to be supplied again later, for example through getAndUploadToken.
        if (!accountRepository.isAccountLoggedIn() || userStore.user == null) {
            return
        }
        Timber.d("Upload token")
        service
            .addDevice(
                PostDevice(
                    token,
                    accountRepository.getOrPutDeviceId(),
                    accountRepository.getOrPutSessionId()
                )
            )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    if (it is ApiException) {
                        val apiError = it.apiError
                        // This server description marks a token that is already registered, so it
                        // is logged at debug level instead of as an error.
                        if (apiError?.errorDescription == "Ce token est déjà utilisé.") {
                            Timber.d("Failed to upload token, token is already used")
                        } else {
                            Timber.e(it, "Failed to upload token")
                        }
                    } else {
                        Timber.e(it, "Failed to upload token")
                    }
                },
                onComplete = { Timber.d("Successfully uploaded token") }
            )
    }

    companion object {
        const val INTENT_FILTER_NOTIFICATION = "intent_filter_notification"
        private var instance: SolberaNotificationManager? = null

        /**
         * Lazy and unsynchronized; the dependencies are built from the application context, so the
         * singleton keeps no reference to the caller's context.
         */
        fun getInstance(context: Context): SolberaNotificationManager {
            if (instance == null) {
                val service = NetworkFactory
                        .getChronosMainRetrofit(context.applicationContext)
                        .create(SolberaNotificationRetrofitService::class.java)
                val accountRepository = AccountRepository.getInstance(context.applicationContext)
                val userStore: UserStore = StoreProvider.of(context.applicationContext, UserStore::class.java, null)
                instance = SolberaNotificationManager(service, accountRepository, userStore)
            }
            return instance!!
        }

        /**
         * The next getInstance call then builds a fresh manager with newly fetched dependencies.
         */
        fun clearInstance() {
            instance = null
        }

    }

}
