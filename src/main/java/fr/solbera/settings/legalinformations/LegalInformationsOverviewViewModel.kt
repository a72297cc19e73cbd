/*
 * Fetches legal agreement documents on demand and reports them to the screen as one-off action
 * events. Each open call raises the loading state and asks the use case for one document type
 * through the base class's execute. On either outcome it lowers loading before pushing an open or
 * error event, so the loader is cleared before the screen reacts.
 */
package fr.solbera.settings.legalinformations

import androidx.compose.runtime.internal.StabilityInferred
import fr.solbera.core.BaseViewModel
import fr.solbera.domain.agreementdocuments.GetAgreementDocumentUseCase
import timber.log.Timber

@StabilityInferred(parameters = 0)
class LegalInformationsOverviewViewModel(
    val getAgreementDocumentUseCase: GetAgreementDocumentUseCase
) : BaseViewModel<Unit, Unit, LegalInformationsOverviewActionEvent>() {

    fun openGdpr() {
        pushLoadingState(true)
        execute(
            {
                getAgreementDocumentUseCase(GetAgreementDocumentUseCase.AgreementDocumentType.GDPR)
            },
            {
                pushLoadingState(false)
                // orEmpty turns a null result into an empty value, so the open event is still
                // pushed rather than dropped.
                pushActionEvent(LegalInformationsOverviewActionEvent.OpenGdpr(it.orEmpty()))
            },
            {
                pushLoadingState(false)
                Timber.e("Failed to get gdpr url")
                pushActionEvent(LegalInformationsOverviewActionEvent.Error(it))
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
                pushActionEvent(LegalInformationsOverviewActionEvent.OpenTermsOfService(it.orEmpty()))
            },
            {
                pushLoadingState(false)
                Timber.e("Failed to get terms of service url")
                pushActionEvent(LegalInformationsOverviewActionEvent.Error(it))
            }
        )
    }
}
