/*
 * Lets the application build a LoginRouter bound to a given BaseActivity.
 */
package fr.solbera.login

import fr.solbera.core.BaseActivity

interface ApplicationLoginRouterProvider {
    fun getLoginRouter(activity: BaseActivity): LoginRouter
}
