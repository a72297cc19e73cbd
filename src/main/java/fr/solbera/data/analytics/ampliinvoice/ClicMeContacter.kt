/*
 * Property-free Amplitude event; constructing it fixes the event type only.
 */
package fr.solbera.data.analytics.ampliinvoice

import com.amplitude.core.events.BaseEvent

class ClicMeContacter : BaseEvent() {
    init {
        eventType = "clic_me_contacter"
    }
}
