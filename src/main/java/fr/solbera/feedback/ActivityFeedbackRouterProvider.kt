package fr.solbera.feedback

/**
 * Implemented by an activity to provide a [FeedbackRouter]
 */
interface ActivityFeedbackRouterProvider {

    /**
     * Get the [FeedbackRouter] associated with this activity
     */
    val feedbackRouter: FeedbackRouter
}
