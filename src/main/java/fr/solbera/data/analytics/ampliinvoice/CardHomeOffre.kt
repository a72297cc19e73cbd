package fr.solbera.data.analytics.ampliinvoice

import y0.AnalyticsEvent

class CardHomeOffre : AnalyticsEvent() {
    init {
        // Only the event type is set here. No properties are attached.
        setEventType("card_home_offre")
    }
}
