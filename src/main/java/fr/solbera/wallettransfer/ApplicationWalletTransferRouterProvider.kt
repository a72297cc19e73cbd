/*
 * Lets the application create a router tied to a given activity.
 */
package fr.solbera.wallettransfer

import fr.solbera.core.BaseActivity

interface ApplicationWalletTransferRouterProvider {
    fun getWalletTransferRouter(activity: BaseActivity): WalletTransferRouter
}
