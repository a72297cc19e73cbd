/*
 * Property-free Amplitude event; the constructor assigns only its type.
 */
package fr.solbera.data.analytics.ampliinvoice

import com.amplitude.core.events.BaseEvent

class ConsultationOffresMobile : BaseEvent() {
    init {
        eventType = "consultation_offres_mobile"
    }
}
