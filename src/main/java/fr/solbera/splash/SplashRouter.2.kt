package fr.solbera.splash

import fr.solbera.core.BaseActivity
import fr.solbera.core.BaseApplication
import fr.solbera.core.exceptions.RouterException

/**
 * Resolved on every access; throws RouterException unless the application implements
 * ApplicationSplashRouterProvider.
 */
val BaseActivity.splashRouter: SplashRouter
    get() {
        when (val application = BaseApplication.getInstance()) {
            is ApplicationSplashRouterProvider -> return application.getSplashRouter(activity = this)
            else -> throw RouterException(availableInterface = ApplicationSplashRouterProvider::class.java)
        }
    }
