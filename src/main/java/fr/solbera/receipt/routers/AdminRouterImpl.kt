/*
 * Admin router that resets which remote home tips are shown by rebuilding a key-to-local flag map
 * and handing it to HomeStore.
 */
package fr.solbera.receipt.routers

import fr.solbera.admin.AdminRouter
import fr.solbera.core.BaseActivity
import fr.solbera.core.store.StoreProvider
import fr.solbera.data.home.HomeStore
import fr.solbera.data.home.models.getHomeAllTipItemsExceptSkeleton

class AdminRouterImpl(
    private val activity: BaseActivity
) : AdminRouter {

    override fun resetRemoteTipsVisibility() {
        // Skeleton tips are left out; if two tips share a key, associate keeps the last one.
        getHomeAllTipItemsExceptSkeleton()
            .associate { it.key to it.isLocalTip }
            .toMutableMap()
            .let {
                StoreProvider.of(activity.applicationContext, HomeStore::class.java, null).adminResetRemoteTipsVisibility(it)
            }
    }
}
