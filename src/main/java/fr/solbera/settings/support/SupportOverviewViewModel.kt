/*
 * Decides how the support overview behaves for the active company. Whether the user is its
 * accountant is read once at construction and pushed as the only view state. The same flag later
 * picks between the explanatory dialog and the contact screen.
 */
package fr.solbera.settings.support

import fr.solbera.core.BaseViewModel
import fr.solbera.core.data.FirebaseStore
import fr.solbera.core.data.UserStore

class SupportOverviewViewModel(userStore: UserStore, private val firebaseStore: FirebaseStore) :
    BaseViewModel<SupportOverviewViewState, SupportOverviewNavigationEvent, SupportOverviewActionEvent>() {

    /**
     * The !! requires an active company to exist. Without one, construction throws a
     * NullPointerException.
     */
    private val isUserAccountantOnActiveCompany = userStore.getActiveCompany()!!.isUserAccountant()

    init {
        pushViewState(
            viewState = SupportOverviewViewState(
                isUserAccountantOnActiveCompany = isUserAccountantOnActiveCompany
            )
        )
    }

    fun openFaq() {
        pushActionEvent(SupportOverviewActionEvent.OpenFaq(firebaseStore.faqUrl))
    }

    fun contactSupport() {
        if (isUserAccountantOnActiveCompany) {
            pushActionEvent(SupportOverviewActionEvent.ShowContactSupportDialog)
        } else {
            pushNavigationEvent(SupportOverviewNavigationEvent.GoToContactSupportScreen)
        }
    }
}
