package fr.solbera.data.analytics.ampliinvoice

import y0.AnalyticsEvent

class ClicCreerNon : AnalyticsEvent() {
    init {
        // This event has no properties. The type string is its only content.
        setEventType("clic_creer_non")
    }
}
