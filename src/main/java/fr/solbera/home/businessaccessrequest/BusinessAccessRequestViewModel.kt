/*
 * Sends the grant request for the pending request it holds and reports the result to the fragment
 * as view states, action events and navigation events. contactSupport only emits a navigation
 * event and does no work of its own.
 */
package fr.solbera.home.businessaccessrequest

import fr.solbera.core.BaseViewModel
import fr.solbera.core.data.UserStore
import fr.solbera.core.model.PendingBusinessAccessRequest
import fr.solbera.data.home.HomeStore
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber

class BusinessAccessRequestViewModel(
    private val homeStore: HomeStore,
    private val userStore: UserStore,
    private val pendingBusinessAccessRequest: PendingBusinessAccessRequest,
) : BaseViewModel<BusinessAccessRequestViewState, BusinessAccessRequestNavigationEvent, BusinessAccessRequestActionEvent>() {
    fun contactSupport() {
        pushNavigationEvent(BusinessAccessRequestNavigationEvent.GoToContactSupportScreen)
    }

    /**
     * Sends the company id and the request id. Each call starts a new request, so the fragment's
     * click flag is what prevents duplicates; the subscription is kept in compositeDisposable.
     */
    fun grantBusinessAccess() {
        homeStore.grantBusinessAccess(
            pendingBusinessAccessRequest.company.id,
            pendingBusinessAccessRequest.id,
        )
            .doOnSubscribe {
                Timber.d("Grant business access request")
                // Pushed when the request is subscribed, so the loading indicator shows before any
                // result arrives.
                val viewState = BusinessAccessRequestViewState(showLoading = true)
                pushViewState(viewState)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError = {
                pushViewState(BusinessAccessRequestViewState(showLoading = false))
                pushActionEvent(BusinessAccessRequestActionEvent.FailedAccessRequest)
            }, onComplete = {
                homeStore.refreshHomeData()
                userStore.refreshUser()
                pushViewState(BusinessAccessRequestViewState(showLoading = false))
                pushActionEvent(BusinessAccessRequestActionEvent.SuccessfulAccessRequest)
                pushNavigationEvent(BusinessAccessRequestNavigationEvent.GoBack)
            })
            .addTo(compositeDisposable)
    }
}
