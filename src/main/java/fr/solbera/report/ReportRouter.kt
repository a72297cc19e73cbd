/*
 * Routing contract for opening the feedback screen, with an optional snackbar message.
 */
package fr.solbera.report

interface ReportRouter {
    fun routeToFeedbackScreen(
        triggerCondition: Boolean,
        snackbarMessage: String? = null,
    )
}
