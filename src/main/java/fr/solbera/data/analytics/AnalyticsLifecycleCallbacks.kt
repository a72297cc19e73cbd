/*
 * Hooks analytics into the activity lifecycle: Adjust is told of every activity resume and pause,
 * and the analytics manager is flushed whenever any activity is destroyed. All other callbacks do
 * nothing.
 */
package fr.solbera.data.analytics

import android.app.Activity
import android.app.Application
import android.os.Bundle

import com.adjust.sdk.Adjust

class AnalyticsLifecycleCallbacks(val analyticsManager: AnalyticsManager) : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit
    override fun onActivityStarted(activity: Activity) = Unit
    override fun onActivityResumed(activity: Activity) = Adjust.onResume()
    override fun onActivityPaused(activity: Activity) = Adjust.onPause()
    override fun onActivityStopped(activity: Activity) = Unit
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
    /**
     * This runs for every destroyed activity, not only the last one, so flush can be called
     * several times.
     */
    override fun onActivityDestroyed(activity: Activity) {
        analyticsManager.flush()
    }
}
