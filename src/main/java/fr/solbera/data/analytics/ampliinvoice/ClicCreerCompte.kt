package fr.solbera.data.analytics.ampliinvoice

import y0.AnalyticsEvent

/**
 * There are no constructor arguments, so every instance carries the same fixed type.
 */
class ClicCreerCompte : AnalyticsEvent() {
    init {
        setEventType("clic_creer_compte")
    }
}
