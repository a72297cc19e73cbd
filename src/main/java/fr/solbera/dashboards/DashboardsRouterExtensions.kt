/*
 * Gets the DashboardsRouter from a fragment's host activity, which must implement
 * ActivityDashboardsRouterProvider; otherwise a RouterException is thrown.
 */
@file:JvmName("DashboardsRouterKt")

package fr.solbera.dashboards

import androidx.fragment.app.Fragment
import fr.solbera.core.exceptions.RouterException

fun Fragment.getDashboardsRouter(): DashboardsRouter = requireActivity()
    .run {
        if (this is ActivityDashboardsRouterProvider) {
            this.dashboardsRouter
        } else {
            throw RouterException(ActivityDashboardsRouterProvider::class.java)
        }
    }

/**
 * The getter needs its own JVM name, because the default name, getDashboardsRouter, would clash
 * with the function above.
 */
val Fragment.dashboardsRouter: DashboardsRouter
    @JvmName("dashboardsRouterOf") get() = getDashboardsRouter()
