/*
 * Bridges Amplitude SDK logging to Timber: the provider hands Amplitude a logger that sends each
 * debug, info, warn and error message to the Timber call of the same level, prefixed with
 * "Amplitude : ".
 */
package fr.solbera.data.analytics

import com.amplitude.common.Logger
import com.amplitude.core.Amplitude
import com.amplitude.core.LoggerProvider
import timber.log.Timber

class AmplitudeAnalyticsLogger(val logMode: Logger.LogMode) : LoggerProvider {
    override fun getLogger(amplitude: Amplitude): Logger {
        return object : Logger {
            /**
             * This value is copied from the provider when the logger is created, so later changes
             * affect only this logger instance.
             */
            override var logMode: Logger.LogMode = this@AmplitudeAnalyticsLogger.logMode

            override fun debug(message: String) {
                Timber.d("Amplitude : $message")
            }

            override fun error(message: String) {
                Timber.e("Amplitude : $message")
            }

            override fun info(message: String) {
                Timber.i("Amplitude : $message")
            }

            override fun warn(message: String) {
                Timber.w("Amplitude : $message")
            }
        }
    }
}
