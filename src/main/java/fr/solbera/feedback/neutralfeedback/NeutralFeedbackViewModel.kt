/*
 * Turns the fragment's card clicks into events. The FAQ event reads the URL from FirebaseStore at
 * click time, and support always pushes the same navigation object.
 */
package fr.solbera.feedback.neutralfeedback

import fr.solbera.core.BaseViewModel
import fr.solbera.core.data.FirebaseStore

internal class NeutralFeedbackViewModel(
    private val firebaseStore: FirebaseStore
) : BaseViewModel<Unit, NeutralFeedbackNavigationEvent, NeutralFeedbackActionEvent>() {

    fun openFaq() {
        pushActionEvent(NeutralFeedbackActionEvent.OpenFaq(firebaseStore.faqUrl))
    }

    fun openSupport() {
        pushNavigationEvent(NeutralFeedbackNavigationEvent.GoToContactSupportScreen)
    }
}
