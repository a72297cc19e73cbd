/*
 * Amplitude event that sets its type and leaves properties untouched.
 */
package fr.solbera.data.analytics.ampliinvoice

import com.amplitude.core.events.BaseEvent

class ClicCreerNon : BaseEvent() {
    init {
        eventType = "clic_creer_non"
    }
}
