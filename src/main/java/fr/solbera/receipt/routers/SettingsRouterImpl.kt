/*
 * Routes settings actions from a MainActivity in four ways: modal fragments on the
 * supportFragmentManager, fragments swapped into the content container with a back-stack entry,
 * separate activities started by intent, and a biometric prompt bound to the caller's fragment.
 * Exits to the legal or FATCA acceptance screens finish this activity, while the main-screen route
 * relies on task-clearing flags instead. Invoicing settings are delegated to the activity's
 * homeRouter.
 */
package fr.solbera.receipt.routers

import android.content.Intent
import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.Fragment
import fr.solbera.aggregation.bank.connections.BankConnectionsActivity
import fr.solbera.billers.connections.BillerConnectionsFragment
import fr.solbera.core.model.Offer
import fr.solbera.core.model.UpsellWalletRequestAppSource
import fr.solbera.core.utils.replaceFragment
import fr.solbera.data.security.models.BiometricPromptResult
import fr.solbera.login.LoginActivity
import fr.solbera.receipt.MainActivity
import fr.solbera.receipt.R.id
import fr.solbera.report.report.ReportFragment
import fr.solbera.security.ActivateSecurityFragment
import fr.solbera.security.DeactivateSecurityFragment
import fr.solbera.security.auth.AuthSecurityFragment
import fr.solbera.security.biometric.BiometricPrompt
import fr.solbera.security.doubleauth.DoubleAuthEmailFragment
import fr.solbera.security.linkphone.LinkPhoneIntroFragment
import fr.solbera.security.linkphone.unlink.UnlinkPhoneFragment
import fr.solbera.security.passwordauthentication.PasswordAuthenticationFragment
import fr.solbera.security.scarequests.ScaRequestsFragment
import fr.solbera.settings.SettingsRouter
import fr.solbera.subscription.chooseoffer.ChooseOfferFragment
import fr.solbera.subscription.offerpaymentmethod.OfferPaymentMethodFragment
import fr.solbera.wallet.notification.NotificationSettingsFragment

@StabilityInferred(parameters = 0)
class SettingsRouterImpl(private val activity: MainActivity) : SettingsRouter {

	/**
	 * isAuthRequest = true opens the authentication screen as a modal re-check that returns here.
	 */
	override fun routeToSecurityAuthenticationScreen() =
		AuthSecurityFragment
			.newInstance(isAuthRequest = true)
			.showModal(activity.supportFragmentManager)

	override fun routeToPasswordAuthenticationScreen() =
		PasswordAuthenticationFragment.newInstance().showModal(activity.supportFragmentManager)

	override fun routeToDoubleAuthEmailScreen(email: String) =
		DoubleAuthEmailFragment.newInstance(email).showModal(activity.supportFragmentManager)

	override fun routeToAcceptLegalInformationsScreen() {
		activity.startActivity(
			LoginActivity.newIntent(
				activity,
				LoginActivity.Destination.ACCEPT_LEGAL_INFORMATIONS
			)
		)

		// finish() after startActivity removes this screen from the back stack, so Back from the
		// acceptance screen does not return here; the FATCA route below does the same.
		activity.finish()
	}

	override fun routeToAcceptFATCAScreen() {
		activity.startActivity(
			LoginActivity.newIntent(
				activity,
				LoginActivity.Destination.ACCEPT_FATCA
			)
		)

		activity.finish()
	}

	override fun routeToMainScreen() {
		activity.startActivity(
			MainActivity.newIntent(activity).apply {
				// Assigning flags replaces any set by newIntent. NEW_TASK with CLEAR_TASK discards
				// the current task, this activity included, so no finish() call is needed.
				flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
			}
		)
	}

	override fun routeToNotificationSettingsScreen() {
		// Replacing into the content container with addToBackStack lets Back pop to the previous
		// settings screen; the SCA requests route follows the same pattern.
		activity.replaceFragment(
			NotificationSettingsFragment.newInstance(),
			id.content,
			addToBackStack = true
		)
	}

	override fun routeToScaRequestsScreen() {
		activity.replaceFragment(
			ScaRequestsFragment.newInstance(),
			id.content,
			addToBackStack = true
		)
	}

	override fun routeToDeactivateSecurityScreen() =
		DeactivateSecurityFragment.newInstance().showModal(activity.supportFragmentManager)

	/**
	 * The fixed tag makes this fragment retrievable through findFragmentByTag on the fragment
	 * manager.
	 */
	override fun routeToBillersScreen() =
		activity.replaceFragment(
			BillerConnectionsFragment.newInstance(),
			id.content,
			addToBackStack = true,
			tag = "BillerConnectionsFragment"
		)

	override fun routeToBankConnectionsScreen() =
		activity.startActivity(BankConnectionsActivity.newIntent(activity))

	override fun routeToChooseOfferScreen(
		offers: List<Offer>,
		currentOfferIndex: Int,
		appSource: UpsellWalletRequestAppSource
	) {
		// The offer list, the current offer's index and the app source reach the chooser fragment
		// unchanged, with no checks here.
		ChooseOfferFragment
			.newInstance(offers, currentOfferIndex, appSource)
			.showModal(activity.supportFragmentManager)
	}

	override fun routeToOfferPaymentMethodScreen(
		previousOfferCode: String?,
		offer: Offer,
		appSource: UpsellWalletRequestAppSource
	) {
		// previousOfferCode may be null and is handed to the payment-method fragment as is.
		OfferPaymentMethodFragment
			.newInstance(previousOfferCode, offer, appSource)
			.showModal(activity.supportFragmentManager)
	}

	override fun routeToBiometricPrompt(
		fragment: Fragment,
		callback: (BiometricPromptResult) -> Unit
	) = BiometricPrompt(fragment, callback).authenticate()

	override fun routeToActivateSecurityScreen() =
		ActivateSecurityFragment.newInstance().showModal(activity.supportFragmentManager)

	override fun routeToInvoicingGeneralSettingsScreen() = activity.homeRouter.routeToInvoicingGeneralSettingsScreen()

	override fun routeToCreateReportScreen() =
		ReportFragment.newInstance().showModal(activity.supportFragmentManager)

	override fun routeToLinkPhoneIntroScreen() =
		LinkPhoneIntroFragment.newInstance().showModal(activity.supportFragmentManager)

	override fun routeToUnlinkPhoneScreen() =
		UnlinkPhoneFragment.newInstance().showModal(activity.supportFragmentManager)
}
