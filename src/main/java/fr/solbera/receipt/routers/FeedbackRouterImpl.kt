/*
 * Implements FeedbackRouter with a single route, which opens the contact support screen as a modal
 * on the activity's support fragment manager.
 */
package fr.solbera.receipt.routers

import fr.solbera.core.BaseActivity
import fr.solbera.feedback.FeedbackRouter
import fr.solbera.settings.support.ContactSupportFragment

class FeedbackRouterImpl(
    private val activity: BaseActivity,
) : FeedbackRouter {
    override fun routeToContactSupportScreen() {
        val fragment = ContactSupportFragment.newInstance()
        fragment.showModal(activity.supportFragmentManager)
    }
}
