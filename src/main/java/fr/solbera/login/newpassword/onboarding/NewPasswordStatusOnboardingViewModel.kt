/*
 * Drives the onboarding screen shown before a new password is created. On construction it reads
 * the user's first name and which agreements still need accepting, then publishes a first view
 * state. Checkbox callbacks republish that state with one flag changed, and the two document
 * openers fetch an agreement asynchronously and emit an open or error action.
 */
package fr.solbera.login.newpassword.onboarding

import fr.solbera.core.BaseViewModel
import fr.solbera.core.data.UserStore
import fr.solbera.core.login.AccountRepository
import fr.solbera.domain.agreementdocuments.GetAgreementDocumentUseCase

import timber.log.Timber

class NewPasswordStatusOnboardingViewModel(
    userStore: UserStore,
    private val getAgreementDocumentUseCase: GetAgreementDocumentUseCase
) : BaseViewModel<
        NewPasswordStatusOnboardingViewState,
        NewPasswordStatusOnboardingNavigationEvent,
        NewPasswordStatusOnboardingActionEvent
        >() {

    // Holds the last state pushed; every update copies from it, so it must match what was
    // published.
    private var viewState = NewPasswordStatusOnboardingViewState()

    init {
        val legalInformations = userStore.legalInformations
        val mustAcceptTermsOfService = legalInformations.mustAcceptTermsOfService()
        val mustAcceptGdpr = legalInformations.mustAcceptGdpr()

        // A missing user gives an empty first name rather than null.
        setViewState(
            viewState.copy(
                userFirstName = userStore.user?.firstname ?: "",
                showTermsOfService = mustAcceptTermsOfService,
                showGdpr = mustAcceptGdpr
            )
        )
    }

    // Storing before pushing makes later copy calls build on the published state instead of the
    // initial defaults.
    private fun setViewState(viewState: NewPasswordStatusOnboardingViewState) {
        this.viewState = viewState
        pushViewState(viewState)
    }

    // Leaves view state untouched and passes the caller's status through unchanged.
    fun onCreatePasswordClicked(renewPasswordStatus: AccountRepository.RenewPasswordStatus) {
        pushNavigationEvent(NewPasswordStatusOnboardingNavigationEvent.GoToNewPassword(renewPasswordStatus))
    }

    fun onGdprAccepted(isAccepted: Boolean) {
        setViewState(viewState.copy(isGdprAccepted = isAccepted))
    }

    fun onTermsOfServiceAccepted(areAccepted: Boolean) {
        setViewState(viewState.copy(areTermsOfServiceAccepted = areAccepted))
    }

    fun openGdpr() {
        // Loading is switched off in both callbacks, so a failed fetch does not leave loading on.
        pushLoadingState(true)
        // execute takes the fetch, a success callback that receives the document and a failure
        // callback that receives the thrown error.
        execute({
            getAgreementDocumentUseCase(GetAgreementDocumentUseCase.AgreementDocumentType.GDPR)
        }, {
            pushLoadingState(false)
            pushActionEvent(NewPasswordStatusOnboardingActionEvent.OpenGdpr(it))
        }, {
            pushLoadingState(false)
            Timber.e(it, "Failed to get gdpr url")
            pushActionEvent(NewPasswordStatusOnboardingActionEvent.Error(it))
        })
    }

    fun openTermsOfService() {
        pushLoadingState(true)
        execute({
            getAgreementDocumentUseCase(GetAgreementDocumentUseCase.AgreementDocumentType.TERMS_OF_SERVICE)
        }, {
            pushLoadingState(false)
            pushActionEvent(NewPasswordStatusOnboardingActionEvent.OpenTermsOfService(it))
        }, {
            pushLoadingState(false)
            Timber.e(it, "Failed to get terms of service url")
            pushActionEvent(NewPasswordStatusOnboardingActionEvent.Error(it))
        })
    }

}
