package fr.solbera.data.analytics.ampliinvoice

import y0.AnalyticsEvent

class ClicSuivantPage1 : AnalyticsEvent() {
    init {
        // Only the type string is set. The page number appears in the name, not as a property.
        setEventType("clic_suivant_page1")
    }
}
