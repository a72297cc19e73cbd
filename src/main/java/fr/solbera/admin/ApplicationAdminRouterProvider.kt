/*
 * Contract the application implements to build an AdminRouter bound to a given activity.
 */
package fr.solbera.admin

import fr.solbera.core.BaseActivity

interface ApplicationAdminRouterProvider {
    fun getAdminRouter(activity: BaseActivity): AdminRouter
}
