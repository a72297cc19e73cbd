/*
 * Amplitude event without properties; the constructor sets only its type.
 */
package fr.solbera.data.analytics.ampliinvoice

import com.amplitude.core.events.BaseEvent

class ClicCreeeOui : BaseEvent() {
    init {
        eventType = "clic_creee_oui"
    }
}
