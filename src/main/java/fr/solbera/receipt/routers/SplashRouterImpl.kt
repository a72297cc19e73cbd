/*
 * Chooses the screen that follows the splash. Most routes start the next activity and then finish
 * the current one, so Back cannot return to the splash. Remediation, security authentication and
 * the first security-code choice go through a caller-supplied ActivityResultLauncher instead, so
 * their result returns to the caller and the activity stays alive. Login, FATCA, legal-information
 * and new-password destinations all reuse LoginActivity with different destinations or extras.
 */
package fr.solbera.receipt.routers

import android.content.Intent
import android.net.Uri
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.internal.StabilityInferred
import fr.solbera.core.BaseActivity
import fr.solbera.core.NoConnectionActivity
import fr.solbera.core.login.AccountRepository
import fr.solbera.core.model.SolberaDeepLink
import fr.solbera.login.LoginActivity
import fr.solbera.login.noappaccess.NoAppAccessActivity
import fr.solbera.receipt.MainActivity
import fr.solbera.remediation.RemediationActivity
import fr.solbera.security.SecurityActivity
import fr.solbera.security.auth.AuthSecurityActivity
import fr.solbera.splash.SplashRouter

@StabilityInferred(parameters = 0)
class SplashRouterImpl(private val activity: BaseActivity) : SplashRouter {
	override fun routeToNoConnectionScreen() {
		activity.startActivity(Intent(activity, NoConnectionActivity::class.java))
		// finish() follows startActivity, the same order used in every finishing route below.
		activity.finish()
	}

	override fun routeToNoAppAccessScreen() {
		activity.startActivity(Intent(activity, NoAppAccessActivity::class.java))
		activity.finish()
	}

	override fun routeToLoginScreen(
		deepLink: SolberaDeepLink?,
		newDocumentUri: Uri?,
		authSecurityFailed: Boolean
	) {
		activity.startActivity(
			LoginActivity.newIntent(activity,
				externalDeepLink = deepLink,
				newDocumentUri = newDocumentUri,
				authSecurityFailed = authSecurityFailed
			)
		)
		activity.finish()
	}

	/**
	 * External and internal deep links travel as separate extras, and either may be null, as may
	 * the incoming document Uri.
	 */
	override fun routeToMainScreen(
		externalDeepLink: SolberaDeepLink?,
		internalDeepLink: SolberaDeepLink?,
		newDocumentUri: Uri?
	) {
		activity.startActivity(
			MainActivity.newIntent(activity,
				externalDeepLink = externalDeepLink,
				internalDeepLink = internalDeepLink,
				newDocumentUri = newDocumentUri
			)
		)

		activity.finish()
	}

	override fun routeToRemediationInformationScreen(startActivityForResult: ActivityResultLauncher<Intent>) =
		startActivityForResult.launch(Intent(activity, RemediationActivity::class.java))

	override fun routeToAcceptFATCAScreen() {
		activity.startActivity(
			LoginActivity.newIntent(
				activity,
				LoginActivity.Destination.ACCEPT_FATCA
			)
		)

		activity.finish()
	}

	override fun routeToAcceptLegalInformationsScreen() {
		activity.startActivity(
			LoginActivity.newIntent(
				activity,
				LoginActivity.Destination.ACCEPT_LEGAL_INFORMATIONS
			)
		)

		activity.finish()
	}

	override fun routeToAuthSecurityScreen(startActivityForResult: ActivityResultLauncher<Intent>) =
		startActivityForResult.launch(Intent(activity, AuthSecurityActivity::class.java))

	override fun routeToChooseSecurityCodeScreen(startActivityForResult: ActivityResultLauncher<Intent>) =
		startActivityForResult.launch(
			SecurityActivity.newIntent(
				activity,
				SecurityActivity.SecurityDestination.CHOOSE_FIRST_SECURITY_CODE
			)
		)

	/**
	 * The renewal status from the account repository travels to the login flow as an extra
	 * alongside the NEW_PASSWORD destination.
	 */
	override fun routeToNewPasswordScreen(renewPasswordStatus: AccountRepository.RenewPasswordStatus) {
		activity.startActivity(
			LoginActivity.newIntent(
				activity,
				destination = LoginActivity.Destination.NEW_PASSWORD,
				renewPasswordStatus = renewPasswordStatus
			)
		)

		activity.finish()
	}
}
