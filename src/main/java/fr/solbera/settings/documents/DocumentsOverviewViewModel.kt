/*
 * Pushes the documents settings state once at creation, then turns user actions into one-off
 * events: copying the email, or reporting that auto-crop was enabled.
 */
package fr.solbera.settings.documents

import fr.solbera.core.BaseViewModel
import fr.solbera.core.appSharedPreferences
import fr.solbera.core.data.UserStore

class DocumentsOverviewViewModel(userStore: UserStore) :
    BaseViewModel<DocumentsOverviewViewState, Unit, DocumentsOverviewActionEvent>() {

    private val documentEmail: String

    init {
        // Creation requires an active company with a document email; if either is null, the
        // non-null assertions throw and no view model is built.
        val activeCompany = userStore.getActiveCompany()!!
        documentEmail = activeCompany.documentEmail!!

        pushViewState(DocumentsOverviewViewState.DocumentsOverview(
            documentEmail = documentEmail,
            featuresPermissions = userStore.featuresPermissions
        ))
    }

    fun copyDocumentEmail() {
        pushActionEvent(DocumentsOverviewActionEvent.CopyDocumentEmail(documentEmail))
    }

    fun setAutoCropActivated(isActivated: Boolean) {
        appSharedPreferences.autoCropActivated = isActivated
        // Turning auto-crop off only saves the preference, while turning it on also emits an
        // event.
        if (isActivated) {
            pushActionEvent(DocumentsOverviewActionEvent.AutoCropActivated)
        }
    }
}
