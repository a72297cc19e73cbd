/*
 * Resolves the feedback router from a fragment's host activity and throws RouterException when
 * that activity does not implement ActivityFeedbackRouterProvider; the function exposes the same
 * lookup under a Java name.
 */
package fr.solbera.feedback

import androidx.fragment.app.Fragment
import fr.solbera.core.exceptions.RouterException

/**
 * Get the [FeedbackRouter] from a fragment
 */
val Fragment.feedbackRouter: FeedbackRouter
    get() {
        val activity = requireActivity()
        return when (activity) {
            is ActivityFeedbackRouterProvider -> activity.feedbackRouter
            else -> throw RouterException(ActivityFeedbackRouterProvider::class.java)
        }
    }

@JvmName("requireFeedbackRouter")
fun Fragment.getFeedbackRouter(): FeedbackRouter = feedbackRouter
