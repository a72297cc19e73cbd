/*
 * Turns card clicks into events: the FAQ click yields an action with the store's URL, and the
 * support click navigates to contact support.
 */
package fr.solbera.feedback.negativefeedback

import fr.solbera.core.BaseViewModel
import fr.solbera.core.data.FirebaseStore

class NegativeFeedbackViewModel(private val firebaseStore: FirebaseStore) :
    BaseViewModel<Unit, NegativeFeedbackNavigationEvent, NegativeFeedbackActionEvent>() {
    /**
     * Reads faqUrl at click time, so each event carries the store's current value.
     */
    fun openFaq() {
        pushActionEvent(NegativeFeedbackActionEvent.OpenFaq(firebaseStore.faqUrl))
    }

    fun openSupport() {
        pushNavigationEvent(NegativeFeedbackNavigationEvent.GoToContactSupportScreen)
    }
}
