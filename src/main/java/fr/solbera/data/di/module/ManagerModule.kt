/*
 * Supplies the AnalyticsManager instance returned by AnalyticsManager.getInstance for a given
 * context.
 */
package fr.solbera.data.di.module

import android.content.Context

import fr.solbera.data.analytics.AnalyticsManager

object ManagerModule {

    fun provideAnalyticManager(context: Context): AnalyticsManager {
        return AnalyticsManager.getInstance(context)
    }
}
