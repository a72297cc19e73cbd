/*
 * Declares the navigation calls that settings screens make, leaving each host to decide how to
 * reach each screen. Calls with no body must be implemented by every host. Calls with a default
 * body throw routerException, so a host that never shows that screen can skip it, but a call that
 * reaches the default fails at runtime.
 */
package fr.solbera.settings

import androidx.fragment.app.Fragment
import fr.solbera.core.exceptions.RouterException
import fr.solbera.core.model.Offer
import fr.solbera.core.model.UpsellWalletRequestAppSource
import fr.solbera.data.security.models.BiometricPromptResult

interface SettingsRouter {
    /**
     * Built anew on each read; the message uses the concrete implementing class name, so a failing
     * default shows which host lacks the route.
     */
    val routerException: RouterException
        get() = RouterException("${this::class.java.simpleName} doesn't implement a used router method")

    fun routeToMainScreen()

    // Security
    fun routeToSecurityAuthenticationScreen()
    fun routeToPasswordAuthenticationScreen()
    fun routeToActivateSecurityScreen()
    fun routeToDeactivateSecurityScreen()
    /**
     * The outcome is handed to callback rather than returned.
     */
    fun routeToBiometricPrompt(fragment: Fragment, callback: (BiometricPromptResult) -> Unit)

    // Double Auth
    fun routeToDoubleAuthEmailScreen(email: String)

    // User office
    fun routeToLinkPhoneIntroScreen() {
        // Default for optional routes: a host that does not override this throws when it is
        // called, instead of silently doing nothing.
        throw routerException
    }

    fun routeToUnlinkPhoneScreen() {
        throw routerException
    }

    // LegalInformations
    fun routeToAcceptFATCAScreen()
    fun routeToAcceptLegalInformationsScreen()

    //Notifications
    fun routeToNotificationSettingsScreen() {
        throw routerException
    }

    // Report
    fun routeToCreateReportScreen()

    // Controvalue
    fun routeToBankConnectionsScreen()

    fun routeToScaRequestsScreen() {
        throw routerException
    }

    // Billers
    fun routeToBillersScreen() {
        throw routerException
    }

    //Invoicing general settings
    fun routeToInvoicingGeneralSettingsScreen() {
        throw routerException
    }

    /**
     * previousOfferCode defaults to null, and because it comes first, callers that omit it must
     * pass offer and appSource by name.
     */
    fun routeToOfferPaymentMethodScreen(
        previousOfferCode: String? = null,
        offer: Offer,
        appSource: UpsellWalletRequestAppSource
    )

    fun routeToChooseOfferScreen(
        offers: List<Offer>,
        currentOfferIndex: Int,
        appSource: UpsellWalletRequestAppSource
    )
}
