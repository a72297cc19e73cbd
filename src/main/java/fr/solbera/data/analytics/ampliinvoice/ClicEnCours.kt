/*
 * Amplitude event without properties; only `eventType` is assigned on construction.
 */
package fr.solbera.data.analytics.ampliinvoice

import com.amplitude.core.events.BaseEvent

class ClicEnCours : BaseEvent() {
    init {
        eventType = "clic_en_cours"
    }
}
