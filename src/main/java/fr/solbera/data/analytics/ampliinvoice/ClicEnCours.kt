package fr.solbera.data.analytics.ampliinvoice

import y0.AnalyticsEvent

class ClicEnCours : AnalyticsEvent() {
    init {
        // Only the type is set. Nothing about the clicked item is recorded.
        setEventType("clic_en_cours")
    }
}
