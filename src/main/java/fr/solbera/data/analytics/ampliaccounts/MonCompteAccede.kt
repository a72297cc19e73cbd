package fr.solbera.data.analytics.ampliaccounts

import y0.AnalyticsEvent

class MonCompteAccede : AnalyticsEvent() {
    init {
        // No properties are set; the event type string alone identifies it.
        eventType = "mon_compte_accede"
    }
}
