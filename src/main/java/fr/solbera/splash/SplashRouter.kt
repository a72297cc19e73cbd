/*
 * Declares the destinations the splash flow can route to and how an activity obtains the app's
 * implementation of them. Most are abstract, but three default to throwing routerException, so a
 * router that skips them fails only when the flow actually routes there. getSplashRouter asks the
 * Application singleton, which must implement ApplicationSplashRouterProvider, for a router bound
 * to the calling activity.
 */
package fr.solbera.splash

import android.content.Intent
import android.net.Uri
import androidx.activity.result.ActivityResultLauncher
import fr.solbera.core.BaseActivity
import fr.solbera.core.BaseApplication
import fr.solbera.core.exceptions.RouterException
import fr.solbera.core.login.AccountRepository
import fr.solbera.core.model.SolberaDeepLink

interface SplashRouter {

  fun routeToMainScreen(externalDeepLink: SolberaDeepLink? = null, internalDeepLink: SolberaDeepLink? = null, newDocumentUri: Uri? = null)

  fun routeToLoginScreen(
    deepLink: SolberaDeepLink? = null,
    newDocumentUri: Uri? = null,
    authSecurityFailed: Boolean = false
  )

  fun routeToNoConnectionScreen()

  fun routeToNewPasswordScreen(renewPasswordStatus: AccountRepository.RenewPasswordStatus)

  fun routeToNoAppAccessScreen() {
    throw routerException
  }

  fun routeToAcceptLegalInformationsScreen()

  fun routeToAcceptFATCAScreen()

  fun routeToChooseSecurityCodeScreen(startActivityForResult: ActivityResultLauncher<Intent>)

  fun routeToAuthSecurityScreen(startActivityForResult: ActivityResultLauncher<Intent>)

  fun routeToRemediationInformationScreen(startActivityForResult: ActivityResultLauncher<Intent>) {
    throw routerException
  }

  fun routeToOnboardingCompanyStatusScreen() {
    throw routerException
  }

  /**
   * The getter builds a new exception on each access, naming the implementing class in its
   * message.
   */
  val routerException: RouterException
    get() = RouterException("${this::class.java.simpleName} doesn't implement a used router method")
}

/**
 * Resolved on every call rather than cached; an Application that does not implement the provider
 * throws RouterException.
 */
fun BaseActivity.getSplashRouter(): SplashRouter {
        when (val application = BaseApplication.instance) {
            is ApplicationSplashRouterProvider -> return application.getSplashRouter(activity = this)
            else -> throw RouterException(ApplicationSplashRouterProvider::class.java)
        }
    }
