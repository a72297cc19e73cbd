/*
 * Lets any BaseActivity get an AdminRouter by asking the application singleton to build one for
 * it.
 */
@file:JvmName("AdminRouterKt")

package fr.solbera.admin

import fr.solbera.core.BaseActivity
import fr.solbera.core.BaseApplication
import fr.solbera.core.exceptions.RouterException

fun BaseActivity.getAdminRouter(): AdminRouter {
    val instance = BaseApplication.instance
    if (instance is ApplicationAdminRouterProvider) {
        return instance.getAdminRouter(
            this
        )
    } else {
        // Fails fast and names the missing interface when the application does not provide
        // routers.
        throw RouterException(ApplicationAdminRouterProvider::class.java)
    }
}
