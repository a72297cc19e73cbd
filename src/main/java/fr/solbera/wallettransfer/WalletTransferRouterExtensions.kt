/*
 * Lets fragments and activities fetch a WalletTransferRouter: a fragment asks its host activity,
 * and an activity asks the application instance. Either lookup throws RouterException naming the
 * provider interface the host does not implement.
 */
@file:JvmName("WalletTransferRouterKt")

package fr.solbera.wallettransfer

import androidx.fragment.app.Fragment
import fr.solbera.core.BaseActivity
import fr.solbera.core.BaseApplication
import fr.solbera.core.exceptions.RouterException

/**
 * requireActivity throws if the fragment is not attached, so call this only while attached.
 */
fun Fragment.getWalletTransferRouter(): WalletTransferRouter {
    val activityTyped = requireActivity()
    if (activityTyped is ActivityWalletTransferRouterProvider)
        return activityTyped.walletTransferRouter
    else
        throw RouterException(ActivityWalletTransferRouterProvider::class.java)
}

@Throws(RouterException::class)
fun BaseActivity.getWalletTransferRouter(): WalletTransferRouter {
    val app = BaseApplication.instance
    if (app is ApplicationWalletTransferRouterProvider)
        return app.getWalletTransferRouter(this)
    else
        throw RouterException(ApplicationWalletTransferRouterProvider::class.java)
}

val Fragment.walletTransferRouter: WalletTransferRouter
    @JvmName("walletTransferRouter") get() = getWalletTransferRouter()
