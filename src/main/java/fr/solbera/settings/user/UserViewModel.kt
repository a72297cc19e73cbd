/*
 * Builds the state of the user settings screen and handles its actions. The init block combines
 * the stream of non-null users with the wallet adviser into viewState, and setViewState pushes it
 * only when it changes. deleteUser and the adviser contact methods emit one-off action or
 * navigation events instead. Every Rx subscription is added to compositeDisposable, and Rx errors
 * are logged and turned into ShowErrorSnackbar.
 */
package fr.solbera.settings.user

import fr.solbera.core.BaseViewModel
import fr.solbera.core.data.UserStore
import fr.solbera.core.login.AccountRepository
import fr.solbera.core.model.User
import fr.solbera.core.utils.DefaultSchedulerProvider
import fr.solbera.core.utils.SchedulerProvider
import fr.solbera.data.analytics.AnalyticsManager
import fr.solbera.data.wallet.WalletStore
import io.reactivex.Observable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber

class UserViewModel(
    private val userStore: UserStore,
    walletStore: WalletStore,
    private val analyticsManager: AnalyticsManager,
    private val accountRepository: AccountRepository,
    private val schedulerProvider: SchedulerProvider = DefaultSchedulerProvider()
) : BaseViewModel<UserViewState, UserNavigationEvent, UserActionEvent>() {

    /**
     * This is initialised before the init block runs, because the combineLatest combiner copies
     * it. Email verification and permissions are read only here, once.
     */
    private var viewState = UserViewState(
        user = User(),
        isEmailVerified = isEmailVerified(),
        walletAdviser = null,
        featuresPermissions = userStore.featuresPermissions
    )

    init {
        val userObservable = userStore.userObservable()
            .filter { it.user != null }
            .map { it.user!! }

        val walletAdviserObservable = walletStore.getWalletAdviser().toObservable()

        // combineLatest emits nothing until the user stream and the adviser have each produced a
        // value. After that, each new user is paired with the latest adviser.
        Observable.combineLatest(userObservable, walletAdviserObservable) { user, envelope ->
            setViewState(viewState.copy(user = user, walletAdviser = envelope.adviser))
        }.observeOn(schedulerProvider.ui())
            .subscribeBy(
                onError = {
                    Timber.e(it)
                    pushActionEvent(UserActionEvent.ShowErrorSnackbar)
                }
            ).addTo(compositeDisposable)
    }

    private fun isEmailVerified(): Boolean = accountRepository.getIsEmailVerified()

    private fun setViewState(value: UserViewState) {
        // Data class equality skips identical states, so a repeated source value is not pushed
        // again.
        if (viewState != value) {
            viewState = value
            pushViewState(value)
        }
    }

    fun deleteUser() {
        Timber.d("Delete user")
        // Completion pushes LogOut; any failure is logged and only shows the snackbar.
        userStore.deleteUser()
            .observeOn(schedulerProvider.ui())
            .subscribeBy(
                onComplete = {
                    Timber.d("Delete user successful")
                    pushActionEvent(UserActionEvent.LogOut)
                },
                onError = {
                    Timber.e(it, "Delete user failed")
                    pushActionEvent(UserActionEvent.ShowErrorSnackbar)
                }
            ).addTo(compositeDisposable)
    }

    fun openAdviserEmail(email: String?, emailSubject: String) {
        analyticsManager.openWalletAdviserEmail()
        pushNavigationEvent(UserNavigationEvent.GoToEmailScreen(email, emailSubject))
    }

    fun openAdviserPhoneCall(phone: String?) {
        analyticsManager.openWalletAdviserPhoneCall()
        pushNavigationEvent(UserNavigationEvent.GoToPhoneCallScreen(phone))
    }
}
