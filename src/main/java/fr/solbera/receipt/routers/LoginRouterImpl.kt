/*
 * Routes the login flow in three ways. Screens whose result the caller needs are started through
 * an ActivityResultLauncher that the caller supplies, so the result goes back to that caller.
 * Picker-style screens are shown as modals on a FragmentManager that the caller passes in. End
 * destinations (main, no app access, no connection) start their activity and then finish this one,
 * so the login activity does not stay behind them.
 */
package fr.solbera.receipt.routers

import android.content.Intent
import android.net.Uri
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.FragmentManager
import fr.solbera.core.BaseActivity
import fr.solbera.core.NoConnectionActivity
import fr.solbera.core.model.SolberaDeepLink
import fr.solbera.login.LoginRouter
import fr.solbera.login.noappaccess.NoAppAccessActivity
import fr.solbera.receipt.MainActivity
import fr.solbera.remediation.RemediationActivity
import fr.solbera.remediation.usperson.UsPersonFragment
import fr.solbera.security.SecurityActivity
import fr.solbera.security.auth.AuthSecurityActivity
import fr.solbera.settings.companypicker.CompanyPickerFragment

class LoginRouterImpl(
    private val activity: BaseActivity,
) : LoginRouter {
    override fun routeToAuthSecurityScreen(startActivityForResult: ActivityResultLauncher<Intent>) {
        val intent = Intent(activity, AuthSecurityActivity::class.java)
        startActivityForResult.launch(intent)
    }

    override fun routeToChooseSecurityCodeScreen(startActivityForResult: ActivityResultLauncher<Intent>) {
        // SecurityActivity is shared by two routes, and the destination value chooses which flow
        // it opens: this one asks for the first security code.
        val intent = SecurityActivity.newIntent(activity, SecurityActivity.SecurityDestination.CHOOSE_FIRST_SECURITY_CODE)
        startActivityForResult.launch(intent)
    }

    /**
     * The modal uses the caller's fragment manager, not the activity's, so it attaches wherever
     * the caller is hosted.
     */
    override fun routeToCompanyPickerScreen(fragmentManager: FragmentManager) {
        val fragment = CompanyPickerFragment.newInstance()
        fragment.showModal(fragmentManager)
    }

    override fun routeToLinkPhoneIntroScreen(startActivityForResult: ActivityResultLauncher<Intent>) {
        // Same SecurityActivity as the choose-code route, opened at the link phone intro
        // destination instead.
        val securityDestination = SecurityActivity.SecurityDestination.LINK_PHONE_INTRO
        val intent = SecurityActivity.newIntent(activity, securityDestination)
        startActivityForResult.launch(intent)
    }

    override fun routeToMainScreen(externalDeepLink: SolberaDeepLink?, internalDeepLink: SolberaDeepLink?, newDocumentUri: Uri?) {
        // Either deep link and the new document URI may be null; all three are handed to
        // MainActivity's intent factory unchanged.
        val intent = MainActivity.newIntent(activity, externalDeepLink, internalDeepLink, newDocumentUri)

        activity.startActivity(intent)
        // finish comes after startActivity so the main screen is launched before the login
        // activity closes, and Back then cannot return to login.
        activity.finish()
    }

    override fun routeToNoAppAccessScreen() {
        activity.startActivity(Intent(activity, NoAppAccessActivity::class.java))
        activity.finish()
    }

    override fun routeToNoConnectionScreen() {
        activity.startActivity(Intent(activity, NoConnectionActivity::class.java))
        activity.finish()
    }

    override fun routeToRemediationInformationScreen(startActivityForResult: ActivityResultLauncher<Intent>) {
        val intent = Intent(activity, RemediationActivity::class.java)
        startActivityForResult.launch(intent)
    }

    /**
     * Shown on the caller's fragment manager, the same way as the company picker.
     */
    override fun routeToUsPersonScreen(fragmentManager: FragmentManager) {
        val fragment = UsPersonFragment.newInstance()
        fragment.showModal(fragmentManager)
    }
}
