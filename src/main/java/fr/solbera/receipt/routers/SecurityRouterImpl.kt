/*
 * Starts the forgotten-password flow in a fresh task and passes the user's email along.
 */
package fr.solbera.receipt.routers

import android.content.Intent
import androidx.compose.runtime.internal.StabilityInferred
import fr.solbera.core.BaseActivity
import fr.solbera.login.LoginActivity
import fr.solbera.security.SecurityRouter

@StabilityInferred(parameters = 0)
class SecurityRouterImpl(private val activity: BaseActivity) : SecurityRouter {
	override fun routeToForgottenPasswordScreen(userEmail: String) {
		activity.startActivity(
			LoginActivity
				.newIntent(
					activity,
					destination = LoginActivity.Destination.FORGET_PASSWORD,
					userEmail = userEmail
				).apply {
					// NEW_TASK combined with CLEAR_TASK wipes the existing task, so the current
					// activity leaves the back stack and Back cannot return to it.
					addFlags(
						Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
					)
				}
		)
	}
}
