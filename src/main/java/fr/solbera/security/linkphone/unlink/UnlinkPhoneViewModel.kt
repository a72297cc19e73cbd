/*
 * Runs the unlink flow: the initial state has loading off, and unlinkPhone calls the store,
 * keeping loading on until the result is observed on the main thread. The subscription is added to
 * compositeDisposable.
 */
package fr.solbera.security.linkphone.unlink

import fr.solbera.core.BaseViewModel
import fr.solbera.data.security.SecurityStore
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo

/**
 * ViewModel for unlinking phone
 */
class UnlinkPhoneViewModel(
	private val securityStore: SecurityStore
) : BaseViewModel<UnlinkPhoneViewState, UnlinkPhoneNavigationEvent, UnlinkPhoneActionEvent>() {

	init {
		pushViewState(UnlinkPhoneViewState.UnlinkPhone(false))
	}

	/**
	 * On success, loading is cleared, a success message is queued and then the modal closes. On
	 * error, loading is cleared and the error is shown while the modal stays open.
	 */
	fun unlinkPhone() {
		pushViewState(UnlinkPhoneViewState.UnlinkPhone(true))

		securityStore.unlinkPhone()
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(
				{
					pushViewState(UnlinkPhoneViewState.UnlinkPhone(false))
					pushActionEvent(UnlinkPhoneActionEvent.ShowPhoneSuccessfullyUnlinked)
					pushNavigationEvent(UnlinkPhoneNavigationEvent.CloseUnlinkPhone)
				},
				{
					pushViewState(UnlinkPhoneViewState.UnlinkPhone(false))
					pushActionEvent(UnlinkPhoneActionEvent.Error(it))
				}
			).addTo(compositeDisposable)
	}
}
