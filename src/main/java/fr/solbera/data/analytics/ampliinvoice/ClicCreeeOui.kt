package fr.solbera.data.analytics.ampliinvoice

import y0.AnalyticsEvent

class ClicCreeeOui : AnalyticsEvent() {
    init {
        // The type string is kept exactly as spelled, so editing it changes the emitted type.
        setEventType("clic_creee_oui")
    }
}
