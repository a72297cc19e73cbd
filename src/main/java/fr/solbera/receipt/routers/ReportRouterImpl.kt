/*
 * Adapts the report module's navigation contract to a BaseActivity by forwarding the feedback
 * request, with its trigger flag and optional snackbar text unchanged, to showFeedbackFromTrigger.
 */
package fr.solbera.receipt.routers

import androidx.compose.runtime.internal.StabilityInferred
import fr.solbera.core.BaseActivity
import fr.solbera.feedback.showFeedbackFromTrigger
import fr.solbera.report.ReportRouter

@StabilityInferred(parameters = 0)
class ReportRouterImpl(private val activity: BaseActivity) : ReportRouter {
	override fun routeToFeedbackScreen(
		triggerCondition: Boolean,
		snackbarMessage: String?,
	) {
		activity.showFeedbackFromTrigger(triggerCondition, snackbarMessage)
	}
}
