package fr.solbera.feedback

/**
 * Used to route to other screens from out of the feature
 */
interface FeedbackRouter {

    /**
     * Route to the contact support screen
     */
    fun routeToContactSupportScreen()
}
