/*
 * Reports app analytics to Firebase Analytics through AnalyticsInterface. On construction it sets
 * default event parameters, logs an event when the installed version differs from the stored one,
 * then stores the installed version. logOut resets analytics data, and identifyUser attaches the
 * user's id and profile properties.
 */
package fr.solbera.data.analytics

import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.core.os.bundleOf
import com.google.firebase.analytics.analytics
import com.google.firebase.Firebase
import fr.solbera.core.appSharedPreferences
import fr.solbera.core.model.User
import fr.solbera.core.utils.getSolberaApplicationName
import timber.log.Timber

class FirebaseAnalytics(private val context: Context) : AnalyticsInterface {
    private val analytics = Firebase.analytics

    init {
        analytics.setDefaultEventParameters(Bundle().apply {
            // Read before the try block overwrites it, so this holds the previously stored
            // version, or null on first launch.
            putString("app_version", appSharedPreferences.appVersion)
            putString("source", context.getSolberaApplicationName().value)
        })

        try {
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            // Log an event when the installed version differs from the last one seen
            if (appSharedPreferences.appVersion != null && appSharedPreferences.appVersion != packageInfo.versionName) {
                analytics.logEvent(
                    "app_version",
                    bundleOf("app_version" to packageInfo.versionName)
                )
            }
            appSharedPreferences.appVersion = packageInfo.versionName
        } catch (e: PackageManager.NameNotFoundException) {
            // The stored version then stays unchanged.
            Timber.e(e)
        }
    }

    override fun logOut() {
        analytics.resetAnalyticsData()
    }

    override fun identifyUser(user: User) {
        Firebase.analytics.setUserId(user.id.toString())
        Firebase.analytics.setUserProperty("email", user.email)
        Firebase.analytics.setUserProperty("first_name", user.firstname)
        Firebase.analytics.setUserProperty("last_name", user.lastname)
        // These two properties get fixed values, not values from the user.
        Firebase.analytics.setUserProperty(
            "signed_up", ""
        )
        Firebase.analytics.setUserProperty(
            "login_count", "0"
        )
    }
}
