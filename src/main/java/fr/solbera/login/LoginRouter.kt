/*
 * Declares the navigation contract for the login flow and the lookups that return it. A fragment
 * asks its host activity, which must implement ActivityLoginRouterProvider, and a BaseActivity
 * asks BaseApplication.instance, which must implement ApplicationLoginRouterProvider. Methods
 * without a body must be implemented. Methods with a default body throw routerException, so an
 * implementation overrides only the routes it supports, and calling any other route fails with the
 * implementing class name.
 */
package fr.solbera.login

import android.content.Intent
import android.net.Uri
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import fr.solbera.core.BaseActivity
import fr.solbera.core.BaseApplication
import fr.solbera.core.exceptions.RouterException
import fr.solbera.core.model.SolberaDeepLink

interface LoginRouter {
    /**
     * A new exception is built on each access and named after the runtime class, so the message
     * shows which router lacks the route.
     */
    val routerException: RouterException
        get() = RouterException("${this::class.java.simpleName} doesn't implement a used router method")

    fun routeToMainScreen(
        externalDeepLink: SolberaDeepLink? = null,
        internalDeepLink: SolberaDeepLink? = null,
        newDocumentUri: Uri? = null,
    )

    fun routeToAuthSecurityScreen(startActivityForResult: ActivityResultLauncher<Intent>)
    fun routeToChooseSecurityCodeScreen(startActivityForResult: ActivityResultLauncher<Intent>)

    fun routeToCompanyPickerScreen(fragmentManager: FragmentManager) {
        throw routerException
    }

    fun routeToNoAppAccessScreen() {
        throw routerException
    }

    fun routeToNoConnectionScreen()

    fun routeToOnboardingUserInfoScreen() {
        throw routerException
    }

    fun routeToRemediationInformationScreen(startActivityForResult: ActivityResultLauncher<Intent>) {
        throw routerException
    }

    fun routeToUsPersonScreen(fragmentManager: FragmentManager)

    fun routeToOnboardingCompanyStatusScreen() {
        throw routerException
    }

    fun routeToLinkPhoneIntroScreen(startActivityForResult: ActivityResultLauncher<Intent>) {
        throw routerException
    }
}

/**
 * requireActivity throws if the fragment is detached; an attached host that lacks the provider
 * interface throws RouterException.
 */
fun Fragment.getLoginRouter(): LoginRouter {
    val hostActivity = requireActivity()
    if (hostActivity is ActivityLoginRouterProvider) {
        return hostActivity.getLoginRouter()
    } else {
        throw RouterException(ActivityLoginRouterProvider::class.java)
    }
}

val Fragment.loginRouter: LoginRouter
    /**
     * Gives the getter its own JVM name, because it would otherwise clash with
     * getLoginRouter(Fragment), which compiles to the same static signature.
     */
    @JvmName("loginRouterOfFragment")
    get() = getLoginRouter()

/**
 * Resolved through the application on every call, and this activity is passed in so the router can
 * navigate from it.
 */
fun BaseActivity.getLoginRouter(): LoginRouter {
    val application = BaseApplication.instance
    if (application is ApplicationLoginRouterProvider) {
        return application.getLoginRouter(this)
    } else {
        throw RouterException(ApplicationLoginRouterProvider::class.java)
    }
}
