/*
 * Timber tree that forwards log calls to Firebase Crashlytics. VERBOSE, DEBUG and INFO messages
 * become breadcrumb log lines, and so does every message while
 * NetworkFactory.chronosNetworkBlockedCode is set. Other priorities are reported as non-fatal
 * exceptions, with priority, tag and message stored as custom keys. When no throwable is given, a
 * StackTraceRecorder supplies a trace that starts at the caller.
 */
package fr.solbera.core.logging

import android.util.Log

import com.google.firebase.crashlytics.FirebaseCrashlytics

import fr.solbera.core.data.api.NetworkFactory

import timber.log.Timber

class CrashlyticsTree : Timber.Tree() {
    private val crashlytics = FirebaseCrashlytics.getInstance()

    override fun log(
        priority: Int,
        tag: String?,
        message: String,
        t: Throwable?,
    ) {
        // WARN, ERROR and ASSERT fall to the else branch; a null tag is written here as the text
        // "null".
        if (NetworkFactory.chronosNetworkBlockedCode != null ||
            priority == Log.VERBOSE ||
            priority == Log.INFO ||
            priority == Log.DEBUG
        ) {
            crashlytics.log("$tag $message")
        } else {
            // These keys are overwritten on each reported call, so they describe the latest
            // report.
            crashlytics.setCustomKey(CRASHLYTICS_KEY_PRIORITY, priority)
            crashlytics.setCustomKey(CRASHLYTICS_KEY_TAG, tag ?: "")
            crashlytics.setCustomKey(CRASHLYTICS_KEY_MESSAGE, message)

            // Without a throwable, StackTraceRecorder drops the frames up to Timber, so the report
            // points at the logging call.
            if (t == null) {
                crashlytics.recordException(StackTraceRecorder(message))
            } else {
                crashlytics.recordException(t)
            }
        }
    }

    companion object {
        private const val CRASHLYTICS_KEY_PRIORITY = "priority"
        private const val CRASHLYTICS_KEY_TAG = "tag"
        private const val CRASHLYTICS_KEY_MESSAGE = "message"
    }
}
