/*
 * Property-free Amplitude event whose init block only assigns the event type.
 */
package fr.solbera.data.analytics.ampliinvoice

import com.amplitude.core.events.BaseEvent

class ClicCreerCompte : BaseEvent() {
    init {
        eventType = "clic_creer_compte"
    }
}
