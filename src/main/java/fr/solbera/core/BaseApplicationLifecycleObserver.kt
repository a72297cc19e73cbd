/*
 * Records when the app process goes to the background, storing the time in shared preferences for
 * later reads.
 */
package fr.solbera.core

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import fr.solbera.core.preference.AppSharedPreferences
import java.util.Calendar

class BaseApplicationLifecycleObserver(private val appSharedPreferences: AppSharedPreferences) : LifecycleObserver {
    /**
     * ON_STOP on the process lifecycle fires after the app's last activity stops, not for each
     * single activity.
     */
    @Suppress("unused")
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onEnterBackground() {
        // save the date when the app went to background
        appSharedPreferences.appBackgroundedDate = Calendar.getInstance().time
    }
}
