/*
 * Lets the Application supply the splash router for a given activity.
 */
package fr.solbera.splash

import fr.solbera.core.BaseActivity

interface ApplicationSplashRouterProvider {
  fun getSplashRouter(activity: BaseActivity): SplashRouter
}
