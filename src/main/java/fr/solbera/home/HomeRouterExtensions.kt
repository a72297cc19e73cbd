/*
 * Lets fragments reach the HomeRouter supplied by their hosting activity. The JvmName annotations
 * expose this to Java as HomeRouterKt.requireHomeRouter(fragment).
 */
@file:JvmName("HomeRouterKt")

package fr.solbera.home

import androidx.fragment.app.Fragment

import fr.solbera.core.exceptions.RouterException

inline val Fragment.homeRouter: HomeRouter
    get() = requireActivity().let { activity ->
        require(activity is ActivityHomeRouterProvider) { throw RouterException(ActivityHomeRouterProvider::class.java) }
        activity.homeRouter
    }

@JvmName("requireHomeRouter")
fun Fragment.getHomeRouter(): HomeRouter = homeRouter
