/*
 * Acts as the launch screen and runs a fixed chain of steps before handing off to a screen chosen
 * through SplashRouter. The chain runs onCreate, logOutUserIfNeeded, resetLocalData, the
 * notification permission check, getSolberaDeepLink, getNewDocumentUriFromIntent and
 * checkNewPassword, then either loginUserThenGoToNewPassword or checkUserState. Each step calls
 * the next itself, often from an async callback. The order matters because externalDeepLink and
 * newDocumentUri are set along the way and read by the later routing callbacks.
 */
package fr.solbera.splash

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import com.google.android.gms.tasks.Task
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.firebase.dynamiclinks.PendingDynamicLinkData
import fr.solbera.core.BaseActivity
import fr.solbera.core.data.FirebaseStore
import fr.solbera.core.data.api.NetworkFactory
import fr.solbera.core.data.getUserStore
import fr.solbera.core.login.AccountRepository
import fr.solbera.core.login.accountRepository
import fr.solbera.core.model.SolberaDeepLink
import fr.solbera.core.model.getExternalDeepLink
import fr.solbera.core.store.StoreProvider
import fr.solbera.core.utils.ApplicationIdentifier
import fr.solbera.core.utils.restartApp
import fr.solbera.core.utils.withExtras
import fr.solbera.data.analytics.AnalyticsManager
import fr.solbera.data.home.preferences.HomeSharedPreferences
import fr.solbera.data.usecases.AppInitializerUseCase
import fr.solbera.data.usecases.logOut
import fr.solbera.data.wallet.WalletStore
import io.reactivex.android.schedulers.AndroidSchedulers
import timber.log.Timber

@SuppressLint("CustomSplashScreen")
class SplashActivity : BaseActivity() {

  // DeepLink
  private var externalDeepLink: SolberaDeepLink? = null
  /**
   * Set only for an ACTION_SEND intent carrying an image or PDF stream; otherwise it stays null
   * and is passed as null to login or main routing.
   */
  private var newDocumentUri: Uri? = null

  private val homeSharedPreferences by lazy { HomeSharedPreferences(this) }
  private val analyticsManager by lazy { AnalyticsManager.getInstance(this) }

  // Ajout du résultat pour la securité
  // Vous souhaitez choisir un code de sécurité ?
  private val startActivityForResultChooseSecurityCode = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
    if (result.resultCode == RESULT_OK) {
      // Both outcomes end the splash: RESULT_OK opens the main screen with the deep link and
      // shared document gathered earlier, and any other result code restarts the app.
      getSplashRouter().routeToMainScreen(externalDeepLink, null, newDocumentUri)
    } else {
      restartApp()
    }
  }

  // Authentification sécurité
  private val startActivityForResultAuthSecurity = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
    if (result.resultCode == RESULT_OK) {
      // Also receives the remediation screen's result, since checkUserState passes this same
      // launcher to routeToRemediationInformationScreen.
      getSplashRouter().routeToMainScreen(externalDeepLink, null, newDocumentUri)
    } else {
      restartApp()
    }
  }

  /**
   * Read from the launching intent on each access, defaulting to false; newIntent sets it, and it
   * is forwarded to the login screen routes.
   */
  private val authSecurityFailed get() = intent.getBooleanExtra(EXTRA_AUTH_SECURITY_FAILED, false)

  /**
   * True only during the synchronous requestPermissions call, so onRequestPermissionsResult can
   * tell an immediate empty result from a real answer.
   */
  private var isRequestingPermissions = false

  private fun checkIfRequestNotificationsPermissionShouldBeShown() {
    // POST_NOTIFICATIONS is a runtime permission only from API 33; below that, permissions is null
    // and the flow goes straight to deep link handling.
    val permissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
      arrayOf(Manifest.permission.POST_NOTIFICATIONS)
    } else {
      null
    }

    // Only a denied permission triggers a request; the chain then resumes from
    // onRequestPermissionsResult, which is why getSolberaDeepLink is not also called in this
    // branch.
    if (permissions != null && ContextCompat.checkSelfPermission(this, permissions.first()) == PackageManager.PERMISSION_DENIED) {
      isRequestingPermissions = true
      requestPermissions(permissions, REQUEST_PERMISSION_NOTIFICATIONS)
      isRequestingPermissions = false
    } else {
      getSolberaDeepLink()
    }
  }

  private fun checkNewPassword() {
    Timber.d("Check new password")
    // An invitation link carries credentials: with no account logged in they are used to sign in
    // and reach the new password screen, while a logged-in account ignores them and goes through
    // the normal state check.
    if (!accountRepository.isAccountLoggedIn() && externalDeepLink is SolberaDeepLink.AppInvitation) {
      loginUserThenGoToNewPassword((externalDeepLink as SolberaDeepLink.AppInvitation).email, (externalDeepLink as SolberaDeepLink.AppInvitation).password)
    } else {
      checkUserState()
    }
  }

  @SuppressLint("CheckResult")
  private fun checkUserState() {
    Timber.d("Check user state")
    // The use case decides where to go and invokes the matching callback; each callback delegates
    // to the router, passing along the deep link and shared document read earlier.
    AppInitializerUseCase(
      accountRepository = accountRepository,
      userStore = getUserStore(),
      walletStoreFactory = { StoreProvider.of(applicationContext, WalletStore::class.java, null) },
      applicationIdentifier = ApplicationIdentifier(this),
      externalDeepLink = externalDeepLink,
      analyticsManager = analyticsManager
    )
      .setRoutingCallbacks(
        goToLogInScreen = { getSplashRouter().routeToLoginScreen(externalDeepLink, newDocumentUri, authSecurityFailed) },
        goToNoConnectionScreen = { getSplashRouter().routeToNoConnectionScreen() },
        goToOnboardingCompanyStatusScreen = { getSplashRouter().routeToOnboardingCompanyStatusScreen() },
        goToLogInScreenAfterLogOut = {
          bindLoading(true)
          logOut {
            // The loader is cleared inside logOut's completion callback, so the login screen opens
            // only after logOut reports completion.
            bindLoading(false)
            getSplashRouter().routeToLoginScreen(externalDeepLink, newDocumentUri, authSecurityFailed)
          }
        },
        goToNewPasswordScreen = { renewPasswordStatus -> getSplashRouter().routeToNewPasswordScreen(renewPasswordStatus) },
        goToNoAppAccessScreen = { getSplashRouter().routeToNoAppAccessScreen() },
        goToAcceptLegalInformationsScreen = { getSplashRouter().routeToAcceptLegalInformationsScreen() },
        goToAcceptFATCAScreen = { getSplashRouter().routeToAcceptFATCAScreen() },
        goToChooseSecurityCodeScreen = { getSplashRouter().routeToChooseSecurityCodeScreen(startActivityForResultChooseSecurityCode) },
        goToAuthSecurityScreen = { getSplashRouter().routeToAuthSecurityScreen(startActivityForResultAuthSecurity) },
        goToRemediationInformationScreen = { getSplashRouter().routeToRemediationInformationScreen(startActivityForResultAuthSecurity) },
        goToMainScreen = { externalDeepLink, internalDeepLink ->
          getSplashRouter().routeToMainScreen(externalDeepLink, internalDeepLink, newDocumentUri)
        }
      ).initialize()
  }

  private fun getNewDocumentUriFromIntent() {
    // Picks up a document shared into the app: only image types and PDFs are kept, and any other
    // action or type leaves newDocumentUri null.
    val action = intent?.action
    if (action == Intent.ACTION_SEND) {
      if (intent.type?.startsWith("image/") == true || intent.type == "application/pdf") {
        // API 33 added the typed getParcelableExtra; older versions need the deprecated untyped
        // call plus a safe cast, which yields null for a non-Uri extra.
        newDocumentUri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
          intent.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)
        } else {
          @Suppress("DEPRECATION")
          intent.getParcelableExtra(Intent.EXTRA_STREAM) as? Uri
        }
        if (newDocumentUri != null) {
          Timber.d("Retrieved newDocumentUri")
        }
      }
    }
    // Called whether or not a document was found, so the chain always continues.
    checkNewPassword()
  }

  private fun getSolberaDeepLink() {
    // The pinned HTTP client is set up with the hash from FirebaseStore before the login and state
    // checks that follow in the chain.
    NetworkFactory.initialiseChronosMainOkHttpClientWithSSLPinning(applicationContext, FirebaseStore().sslPinningHash)
    FirebaseDynamicLinks
      .getInstance()
      .getDynamicLink(intent)
      .addOnCompleteListener { task: Task<PendingDynamicLinkData?> ->
        var deepLink: Uri? = null
        // A failed lookup is only logged; deepLink stays null, so the intent-based fallbacks below
        // are tried as if no dynamic link existed.
        if (task.isSuccessful) {
          task.result?.let {
            deepLink = it.link
          }
        } else {
          Timber.e(task.exception, "Failed to retrieve Firebase DynamicLink DeepLink")
        }

        if (deepLink == null) {
          // Falls back to the "deeplink" extra, then to the intent data
          deepLink = intent?.extras?.getString("deeplink")?.let { Uri.parse(it) }
            ?: intent.dataString?.let { Uri.parse(it) }
        }
        // The chosen Uri, possibly null, becomes the app's deep link model; the rest of the chain
        // runs inside this listener, so it waits for the dynamic link lookup to finish.
        externalDeepLink = getExternalDeepLink(deepLink)
        getNewDocumentUriFromIntent()
      }
  }

  private fun logOutUserIfNeeded() {
    // Every branch ends in resetLocalData; logOut runs first, with a loader shown, only when the
    // account repository reports logged out but the user store still holds a user.
    if (accountRepository.isAccountLoggedIn()) {
      resetLocalData()
    } else {
      if (getUserStore().user != null) {
        Timber.d("Log out user without restarting app")
        bindLoading(true)
        logOut {
          bindLoading(false)
          resetLocalData()
        }
      } else {
        resetLocalData()
      }
    }
  }

  /**
   * Signs in with invitation credentials, then loads the current user and the wallet before
   * opening the new password screen in onboarding mode. A failure at login or during the refresh
   * falls back to checkUserState, so a bad invitation still reaches normal routing.
   */
  @SuppressLint("CheckResult")
  private fun loginUserThenGoToNewPassword(email: String, password: String) {
    // Log in the User
    accountRepository.logIn(email, password)
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe({
        // The login event is sent before the refresh, so it is recorded even when the refresh
        // later fails.
        analyticsManager.doLogIn(email)

        getUserStore()
          .observeCurrentUser()
          .flatMap {
            analyticsManager.openAppLoggedIn(it)
            // The wallet load is chained after the user emits, so the new password screen opens
            // only when both loads succeed.
            StoreProvider.of(applicationContext, WalletStore::class.java, null)
              .getWalletOnce()
          }
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe({
            Timber.d("Successfully refreshed user data")
            getSplashRouter().routeToNewPasswordScreen(AccountRepository.RenewPasswordStatus.ONBOARDING)
          }, { error ->
            Timber.e(error, "Failed to refresh user data")
            checkUserState()
          })
      }, {
        checkUserState()
      })
  }

  /**
   * Clears the Chronos block code and the backgrounding and logging-out flags, and re-arms the
   * home dialogs and the tax regime screen so they show again. It then continues with the
   * permission step.
   */
  private fun resetLocalData() {
    // Débloquer l'utilisateur s'il avait été avant bloqué en Chronos
    NetworkFactory.chronosNetworkBlockedCode = null

    // Reset date de backgrounding
    appSharedPreferences.appBackgroundedDate = null
    appSharedPreferences.isLogingOut = false

    homeSharedPreferences.setShowVatValidationRequestDialog(true)
    homeSharedPreferences.setShowWalletCardBlockedDialog(true)
    homeSharedPreferences.setShowWalletCardBlockedOnlinePaymentsDialog(true)
    homeSharedPreferences.setShowTaxRegimeScreen(true)

    checkIfRequestNotificationsPermissionShouldBeShown()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    // installSplashScreen must run before super.onCreate. The keep condition always returns true,
    // so the system splash never dismisses itself while this activity is shown.
    val splashScreen = installSplashScreen()
    super.onCreate(savedInstanceState)
    splashScreen.setKeepOnScreenCondition { true }

    prepareStatusBarColorFromColorRes(R.color.white)
    // Starts the whole launch chain.
    logOutUserIfNeeded()
  }

  override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    // Empty results mean the request was interrupted, except when they come at once, inside
    // requestPermissions: a request made while the recreated activity's dialog is still shown,
    // whose answer comes later.
    if (requestCode == REQUEST_PERMISSION_NOTIFICATIONS && (grantResults.isNotEmpty() || !isRequestingPermissions)) {
      // Whether the permission was granted or denied, the flow continues to deep link handling;
      // grantResults values are not inspected.
      getSolberaDeepLink()
    }
  }

  /**
   * Returning false turns off these two BaseActivity resume checks for this screen.
   */
  override fun isOtherChecksOnActivityResumeDoable(): Boolean = false
  override fun isLogOutCheckOnActivityResumeDoable(): Boolean = false

  companion object {
    const val REQUEST_PERMISSION_NOTIFICATIONS = 1

    const val EXTRA_AUTH_SECURITY_FAILED = "extra_auth_security_failed"

    /**
     * Builds a launch intent; passing authSecurityFailed as true forwards the flag to the login
     * screen if routing ends there.
     */
    fun newIntent(context: Context, authSecurityFailed: Boolean = false) =
      Intent(context, SplashActivity::class.java)
        .withExtras(
          EXTRA_AUTH_SECURITY_FAILED to authSecurityFailed
        )
  }
}
