/*
 * Gets a fragment's WalletRouter from its host activity, throwing RouterException when that
 * activity is not an ActivityWalletRouterProvider; walletRouter does the same lookup.
 */
@file:JvmName("WalletRouterKt")

package fr.solbera.wallet

import androidx.fragment.app.Fragment

import fr.solbera.core.exceptions.RouterException

fun Fragment.getWalletRouter(): WalletRouter {
    // requireActivity throws IllegalStateException when the fragment is not attached, so call this
    // only while it is attached.
    val activity = requireActivity()
    if (activity is ActivityWalletRouterProvider) {
        return activity.getWalletRouter()
    } else {
        throw RouterException(ActivityWalletRouterProvider::class.java)
    }
}

val Fragment.walletRouter: WalletRouter
    @JvmName("walletRouter") get() = getWalletRouter()
