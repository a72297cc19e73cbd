/*
 * Hosts the login flow. Callers build an Intent with newIntent, giving a destination and optional
 * extras, and onCreate reads those extras back to place the matching fragment in R.id.content, or
 * to log out and restart the app. Extras are read from the current intent on every getter access,
 * using typed getters on API 33 and later and cast fallbacks before that. Navigation outside this
 * activity goes through the application's LoginRouter. Both registered result launchers route to
 * the main screen once the launched activity returns.
 */
package fr.solbera.login

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.activity.result.contract.ActivityResultContracts
import dagger.hilt.android.AndroidEntryPoint
import fr.solbera.core.BaseActivity
import fr.solbera.core.data.getUserStore
import fr.solbera.core.login.AccountRepository
import fr.solbera.core.model.SolberaDeepLink
import fr.solbera.core.utils.exhaustive
import fr.solbera.core.utils.replaceFragment
import fr.solbera.core.utils.restartApp
import fr.solbera.core.utils.withExtras
import fr.solbera.data.usecases.logOut
import fr.solbera.login.acceptfatca.AcceptFatcaFragment
import fr.solbera.login.accepttermsofservice.AcceptLegalInformationsFragment
import fr.solbera.login.forgetPassword.ForgetPasswordFragment
import fr.solbera.login.login.LogInFragment
import fr.solbera.login.newpassword.onboarding.NewPasswordStatusOnboardingFragment
import fr.solbera.login.newpassword.passwordpolicy.NewPasswordStatusPolicyFragment

/**
 * Extends the Hilt-generated base and also serves as the router provider for the fragments it
 * hosts.
 */
@AndroidEntryPoint
class LoginActivity : Hilt_LoginActivity(), ActivityLoginRouterProvider {
    /**
     * Sent as a Serializable extra and read back by `destination`, where both null and LOG_IN open
     * the log-in screen.
     */
    @Suppress("unused")
    enum class Destination {
        ONBOARDING_COMPANY_STATUS, NEW_PASSWORD, ACCEPT_LEGAL_INFORMATIONS, ACCEPT_FATCA, FORGET_PASSWORD, LOG_IN, LOG_OUT
    }

    companion object {
        private const val EXTRA_DESTINATION = "extra_destination"
        private const val EXTRA_EXTERNAL_DEEPLINK = "extra_external_deeplink"
        private const val EXTRA_NEW_DOCUMENT_URI = "extra_new_document_uri"
        private const val EXTRA_USER_EMAIL = "extra_user_email"
        private const val EXTRA_AUTH_SECURITY_FAILED = "extra_auth_security_failed"
        private const val EXTRA_RENEW_PASSWORD_STATUS = "extra_renew_password_status"

        /**
         * Each argument is stored as an extra under its own key. A non-null newDocumentUri is also
         * set as the intent data with the read-grant flag, because Android grants URI permissions
         * for the intent's data, not for its extras.
         */
        fun newIntent(
            context: Context,
            destination: Destination? = null,
            externalDeepLink: SolberaDeepLink? = null,
            newDocumentUri: Uri? = null,
            userEmail: String? = null,
            authSecurityFailed: Boolean = false,
            renewPasswordStatus: AccountRepository.RenewPasswordStatus = AccountRepository.RenewPasswordStatus.NONE,
        ): Intent {
            return Intent(
                context,
                LoginActivity::class.java
            ).withExtras(
                EXTRA_DESTINATION to destination,
                EXTRA_EXTERNAL_DEEPLINK to externalDeepLink,
                EXTRA_NEW_DOCUMENT_URI to newDocumentUri,
                EXTRA_USER_EMAIL to userEmail,
                EXTRA_AUTH_SECURITY_FAILED to authSecurityFailed,
                EXTRA_RENEW_PASSWORD_STATUS to renewPasswordStatus
            ).apply {
                if (newDocumentUri != null) {
                    data = newDocumentUri
                    addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                }
            }
        }
    }

    /**
     * Get the destination from the intent
     */
    private val destination: Destination?
        get() = intent.extras?.let { bundle -> if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) { bundle.getSerializable(EXTRA_DESTINATION, Destination::class.java) } else { bundle.getSerializable(EXTRA_DESTINATION) as? Destination } }
    /**
     * Like `destination`, these getters use the typed overload on API 33 and later and otherwise
     * the untyped call with a safe cast, so an extra of the wrong type reads as null.
     */
    private val externalDeepLink: SolberaDeepLink?
        get() = intent.extras?.let { bundle -> if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) { bundle.getParcelable(EXTRA_EXTERNAL_DEEPLINK, SolberaDeepLink::class.java) } else { bundle.getParcelable<Parcelable>(EXTRA_EXTERNAL_DEEPLINK) as? SolberaDeepLink } }
    private val newDocumentUri: Uri?
        get() = intent.extras?.let { bundle -> if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) { bundle.getParcelable(EXTRA_NEW_DOCUMENT_URI, Uri::class.java) } else { bundle.getParcelable<Parcelable>(EXTRA_NEW_DOCUMENT_URI) as? Uri } }
    private val userEmail: String?
        get() = intent.extras?.getString(EXTRA_USER_EMAIL)
    /**
     * Reads as false when the extra is absent.
     */
    private val authSecurityFailed: Boolean
        get() = intent.getBooleanExtra(EXTRA_AUTH_SECURITY_FAILED, false)
    /**
     * The `!!` throws if the extra is missing or has another type. newIntent always stores a
     * status, NONE by default, so only an Intent built some other way fails here, and only on the
     * NEW_PASSWORD path.
     */
    private val renewPasswordStatus: AccountRepository.RenewPasswordStatus
        get() = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) { intent.getSerializableExtra(EXTRA_RENEW_PASSWORD_STATUS, AccountRepository.RenewPasswordStatus::class.java) } else { intent.getSerializableExtra(EXTRA_RENEW_PASSWORD_STATUS) as? AccountRepository.RenewPasswordStatus })!!
    /**
     * True only for an explicit LOG_IN destination; a null destination also opens the log-in
     * screen, but with this flag false.
     */
    private val showLogInWebView: Boolean
        get() = destination == Destination.LOG_IN

    /**
     * The cast makes the call resolve to the BaseActivity extension, which asks the application.
     * Without it, the member would call itself without end.
     */
    override fun getLoginRouter(): LoginRouter = (this as BaseActivity).getLoginRouter()

    /* Intents */

    val startActivityForResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        (this as BaseActivity).getLoginRouter().routeToMainScreen(externalDeepLink, newDocumentUri = newDocumentUri)
    }

    /**
     * Like the launcher above, but it also passes an internal deep link to the active company's
     * wallet. The `!!` throws if no company is active when the result arrives.
     */
    val startActivityForResultFATCA =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // route to the main screen on the wallet of the active company
            (this as BaseActivity).getLoginRouter().routeToMainScreen(
                externalDeepLink,
                internalDeepLink = SolberaDeepLink.Wallet(getUserStore().getActiveCompanyId()!!),
                newDocumentUri = newDocumentUri,
            )
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set first, because every branch below places a fragment into its
        // R.id.content container.
        setContentView(R.layout.activity_login)

        // This runs on every creation, including re-creation from a saved state, so the
        // destination is handled again each time.
        when (destination) {
            Destination.ONBOARDING_COMPANY_STATUS -> (this as BaseActivity).getLoginRouter().routeToOnboardingCompanyStatusScreen()
            // Passes false for addToBackStack, unlike the default in goToNewPasswordScreen, so
            // this screen is opened without a back stack entry.
            Destination.NEW_PASSWORD -> goToNewPasswordScreen(renewPasswordStatus, false)
            Destination.ACCEPT_LEGAL_INFORMATIONS -> goToAcceptLegalInformationsScreen()
            Destination.ACCEPT_FATCA -> goToAcceptFatcaScreen()
            Destination.FORGET_PASSWORD -> goToForgetPasswordScreen(userEmail)
            // No fragment is placed here. The loading state stays on until the logOut callback
            // hides it and restarts the app.
            Destination.LOG_OUT -> {
                bindLoading(true)
                logOut {
                    bindLoading(false)
                    restartApp()
                }
            }

            // Because .exhaustive uses the `when` as an expression, a new Destination without a
            // branch fails to compile.
            Destination.LOG_IN, null -> goToLogInScreen()
        }.exhaustive
    }

    override fun isLogOutCheckOnActivityResumeDoable(): Boolean = false

    /* Log in */

    private fun goToLogInScreen() {
        // Hands all intent-derived inputs to the log-in fragment, so it can carry the deep link
        // and document URI onward.
        replaceFragment(
            LogInFragment.newInstance(
                externalDeepLink,
                newDocumentUri,
                authSecurityFailed,
                showLogInWebView
            ), R.id.content
        )
    }

    /**
     * Public so that fragments can call it, keeping the default addToBackStack of true; onCreate
     * passes false instead.
     */
    fun goToNewPasswordScreen(
        renewPasswordStatus: AccountRepository.RenewPasswordStatus,
        addToBackStack: Boolean = true
    ) {
        // Only PASSWORD_POLICY opens the policy screen. Any other status, NONE included, opens the
        // onboarding screen.
        replaceFragment(
            if (renewPasswordStatus == AccountRepository.RenewPasswordStatus.PASSWORD_POLICY) {
                NewPasswordStatusPolicyFragment.newInstance(renewPasswordStatus)
            } else {
                NewPasswordStatusOnboardingFragment.newInstance(renewPasswordStatus)
            },
            R.id.content,
            addToBackStack,
        )
    }

    /**
     * Added to the back stack, so back returns to the screen that opened it. A null email leaves
     * the field without a prefilled value.
     */
    private fun goToForgetPasswordScreen(email: String? = null) {
        replaceFragment(
            ForgetPasswordFragment.newInstance(
                email = email
            ), R.id.content, true
        )
    }

    // region routing
    fun goToAcceptFatcaScreen() {
        replaceFragment(
            AcceptFatcaFragment.newInstance(), R.id.content
        )
    }

    fun goToAcceptLegalInformationsScreen() {
        replaceFragment(
            AcceptLegalInformationsFragment.newInstance(), R.id.content
        )
    }

    // endregion routing
}
