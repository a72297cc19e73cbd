package fr.solbera.data.analytics.ampliaccounts

import android.content.Context
import com.amplitude.android.Amplitude
import com.amplitude.android.Configuration
import com.amplitude.core.events.BaseEvent
import com.amplitude.core.events.EventOptions

/**
 * The one tracking wrapper of the app: nothing is sent before load, or once loaded as disabled.
 */
val ampli = Ampli()

open class Ampli {

    enum class Environment {
        PRODUCTION,
        DEVELOPMENT,
    }

    /**
     * The Amplitude client of the tracking plan; set by load.
     */
    var client: Amplitude? = null
        private set

    private var disabled = false

    /**
     * A client given in the options is used as is; otherwise one is built from the given
     * configuration, or from the API key of the environment. A second call changes nothing.
     */
    fun load(newApplicationContext: Context, options: LoadOptions? = null) {
        if (client != null) return
        disabled = options?.disabled ?: false
        if (disabled) return
        val environment = options?.environment ?: Environment.PRODUCTION
        client = options?.client?.instance
            ?: Amplitude(
                options?.client?.configuration
                    ?: Configuration(
                        apiKey = options?.client?.apiKey ?: API_KEY.getValue(environment),
                        context = newApplicationContext,
                    )
            )
    }

    fun track(event: BaseEvent, options: EventOptions? = null) {
        if (disabled) return
        client?.track(event, options)
    }

    /**
     * Sends the user properties of the identify event for the user; without one, only the user id
     * changes.
     */
    fun identify(userId: String?, identify: Identify? = null, options: EventOptions? = null) {
        if (disabled) return
        val eventOptions = (options ?: EventOptions()).apply { this.userId = userId }
        if (identify == null) {
            client?.setUserId(userId)
        } else {
            client?.identify(identify.eventProperties.orEmpty().filterValues { it != null }.mapValues { it.value!! }, eventOptions)
        }
    }

    fun flush() {
        client?.flush()
    }

    companion object {
        /**
         * Placeholder keys: the tracking plan's keys are not part of the sources.
         */
        val API_KEY: Map<Environment, String> = mapOf(
            Environment.PRODUCTION to "placeholder-production-api-key",
            Environment.DEVELOPMENT to "placeholder-development-api-key",
        )
    }
}
