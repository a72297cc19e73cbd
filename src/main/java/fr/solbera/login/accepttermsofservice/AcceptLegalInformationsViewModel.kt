/*
 * Drives the screen where the user accepts the terms of service and GDPR documents. On creation it
 * reads the user's legal information to choose which sections appear. Toggle callbacks then record
 * the user's choices. Every state change goes through setViewState, which keeps the latest state
 * and pushes it to the view. Accepting calls the user store, then navigates to the FATCA screen or
 * the main screen. The open methods fetch a document URL through the use case and emit it as an
 * action event.
 */
package fr.solbera.login.accepttermsofservice

import fr.solbera.core.BaseViewModel
import fr.solbera.core.data.UserStore
import fr.solbera.core.utils.DefaultSchedulerProvider
import fr.solbera.core.utils.SchedulerProvider
import fr.solbera.data.wallet.WalletStore
import fr.solbera.domain.agreementdocuments.GetAgreementDocumentUseCase

import io.reactivex.rxkotlin.addTo

import timber.log.Timber

internal class AcceptLegalInformationsViewModel(
    private val userStore: UserStore,
    private val walletStore: WalletStore,
    private val getAgreementDocumentUseCase: GetAgreementDocumentUseCase,
) : BaseViewModel<AcceptLegalInformationsViewState, AcceptLegalInformationsNavigationEvent, AcceptLegalInformationsActionEvent>() {
    private val schedulerProvider: SchedulerProvider = DefaultSchedulerProvider()
    /**
     * Each update is built by copy() from this field, so it must only be written through
     * setViewState to stay in step with what the view shows.
     */
    private var viewState: AcceptLegalInformationsViewState = AcceptLegalInformationsViewState()

    init {
        val legalInformations = userStore.legalInformations
        val hasntUnsignedLegalInformation = legalInformations.hasntUnsignedLegalInformation()
        val mustAcceptTermsOfService = legalInformations.mustAcceptTermsOfService()
        val mustAcceptGdpr = legalInformations.mustAcceptGdpr()

        setViewState(
            viewState.copy(
                isUpdateScreen = hasntUnsignedLegalInformation,
                showTermsOfService = mustAcceptTermsOfService,
                showGdpr = mustAcceptGdpr,
            )
        )
    }

    private fun setViewState(viewState: AcceptLegalInformationsViewState) {
        this.viewState = viewState
        pushViewState(viewState)
    }

    fun acceptLegalInformations() {
        Timber.d("Accept legal informations")
        // Loading is shown on subscribe and cleared in both result branches. observeOn delivers
        // results on the UI scheduler before state and navigation are pushed.
        userStore.acceptLegalInformations()
            .observeOn(schedulerProvider.ui())
            .doOnSubscribe { setViewState(viewState.copy(showLoading = true)) }
            .subscribe({
                Timber.d("Successfully accepted legal informations")
                setViewState(viewState.copy(showLoading = false))

                // After acceptance, a pending FATCA flag on the current wallet sends the user to
                // the FATCA screen; otherwise they go to the main screen.
                if (walletStore.wallet.fatcaPending) {
                    pushNavigationEvent(AcceptLegalInformationsNavigationEvent.GoToFATCAScreen)
                } else {
                    pushNavigationEvent(AcceptLegalInformationsNavigationEvent.GoToMainScreen)
                }
            }, {
                Timber.e(it, "Failed to accept legal informations")
                // Loading is cleared before the error event is sent.
                setViewState(viewState.copy(showLoading = false))
                pushActionEvent(AcceptLegalInformationsActionEvent.Error)
            })
            .addTo(compositeDisposable)
    }

    fun onGdprAccepted(isAccepted: Boolean) {
        // This only records the choice for the view to read; acceptLegalInformations does not read
        // it.
        setViewState(viewState.copy(isGdprAccepted = isAccepted))
    }

    fun onTermsOfServiceAccepted(areAccepted: Boolean) {
        setViewState(viewState.copy(areTermsOfServiceAccepted = areAccepted))
    }

    fun openGdpr() {
        // The loading flag goes through pushLoadingState, not viewState.showLoading, so the stored
        // state is not changed here.
        pushLoadingState(true)
        execute(
            {
                getAgreementDocumentUseCase(GetAgreementDocumentUseCase.AgreementDocumentType.GDPR)
            },
            {
                pushLoadingState(false)
                // A null URL is sent as an empty string.
                pushActionEvent(AcceptLegalInformationsActionEvent.OpenGdpr(it.orEmpty()))
            },
            {
                pushLoadingState(false)
                Timber.e(it, "Failed to get gdpr url")
                pushActionEvent(AcceptLegalInformationsActionEvent.Error)
            }
        )
    }

    fun openTermsOfService() {
        pushLoadingState(true)
        execute(
            {
                getAgreementDocumentUseCase(GetAgreementDocumentUseCase.AgreementDocumentType.TERMS_OF_SERVICE)
            },
            {
                pushLoadingState(false)
                // This follows the same flow as openGdpr but for the terms-of-service document
                // type.
                pushActionEvent(AcceptLegalInformationsActionEvent.OpenTermsOfService(it.orEmpty()))
            },
            {
                pushLoadingState(false)
                Timber.e(it, "Failed to get terms of service url")
                pushActionEvent(AcceptLegalInformationsActionEvent.Error)
            }
        )
    }
}
