/*
 * Runs the phone-linking screen: starting in Loading, it shows the stored user's formatted phone
 * number and requests an SMS code. Every code request, whether from init or from the view, passes
 * through one subject that is throttled to one call per 5 seconds. linkPhone submits a code that
 * the user typed or that onReceiveSms found in SMS text. Results return on the main thread as view
 * states, navigation or error events.
 */
package fr.solbera.security.linkphone.link

import fr.solbera.core.BaseViewModel
import fr.solbera.core.data.UserStore
import fr.solbera.core.utils.Formats
import fr.solbera.data.security.SecurityStore
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import timber.log.Timber

class LinkPhoneViewModel(
    private val securityStore: SecurityStore,
    private val userStore: UserStore
) : BaseViewModel<LinkPhoneViewState, LinkPhoneNavigationEvent, LinkPhoneActionEvent>() {

    /**
     * Carries the resend flag; true makes a successful send show the resent snackbar.
     */
    private val sendEmailCodeToUserSubject = PublishSubject.create<Boolean>()

    private var phoneNumber: String = ""

    init {
        pushViewState(LinkPhoneViewState.Loading)
        // throttleFirst sends the first request, then drops others for 5000 ms, so requests at 0 s
        // and 3 s send one SMS.
        sendEmailCodeToUserSubject
            .throttleFirst(5000, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                doSendSmsCodeToUserCall(it)
            }.addTo(compositeDisposable)

        // Must follow the subscription, because a PublishSubject does not replay and an earlier
        // first request would be lost.
        getPhoneNumber()
    }

    private fun doSendSmsCodeToUserCall(resendCode: Boolean = false) {
        securityStore
            .sendSmsCodeToUser()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    if (resendCode) {
                        pushActionEvent(LinkPhoneActionEvent.ShowCodeResentSnackbar)
                    }
                },
                {
                    pushActionEvent(LinkPhoneActionEvent.Error(it))
                }
            ).addTo(compositeDisposable)
    }

    private fun getPhoneNumber() {
        // Throws if no user is stored.
        val user = userStore.user!!
        phoneNumber = Formats.formatPhoneNumber(user.phone) ?: ""
        pushViewState(LinkPhoneViewState.LinkPhone(phoneNumber))

        sendSmsCodeToUser()
    }

    fun linkPhone(code: String) {
        pushViewState(LinkPhoneViewState.Loading)
        securityStore
            .linkPhone(code)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    // Both outcomes replace Loading with the form and keep the submitted code.
                    pushViewState(LinkPhoneViewState.LinkPhone(phoneNumber = phoneNumber, code = code))
                    pushNavigationEvent(LinkPhoneNavigationEvent.GoToLinkPhoneOutro)
                },
                {
                    pushViewState(LinkPhoneViewState.LinkPhone(phoneNumber = phoneNumber, code = code))
                    pushActionEvent(LinkPhoneActionEvent.Error(it))
                }
            ).addTo(compositeDisposable)
    }

    fun onReceiveSms(message: String) {
        try {
            // Extract the verification code from the received SMS
            val regex = "[a-z0-9]*\\d[a-z0-9]{3,9}".toRegex()
            // Takes the first run of lowercase letters and digits that holds a digit followed by 3
            // to 9 more, so "Your code is 482913" gives "482913". If nothing matches, nothing
            // happens.
            val matches = regex.find(message)
            matches?.value?.let {
                pushViewState(LinkPhoneViewState.LinkPhone(phoneNumber = phoneNumber, code = it))
                linkPhone(code = it)
            }
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    fun sendSmsCodeToUser(resendCode: Boolean = false) {
        sendEmailCodeToUserSubject.onNext(resendCode)
    }
}
