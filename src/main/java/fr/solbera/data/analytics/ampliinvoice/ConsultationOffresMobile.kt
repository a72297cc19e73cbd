package fr.solbera.data.analytics.ampliinvoice

import y0.AnalyticsEvent

class ConsultationOffresMobile : AnalyticsEvent() {
    init {
        // No properties are attached. The type string is set once, in init.
        setEventType("consultation_offres_mobile")
    }
}
