package fr.solbera.data.analytics.ampliinvoice

import y0.AnalyticsEvent

/**
 * The type is fixed and there are no properties, so every instance is identical.
 */
class ClicMeContacter : AnalyticsEvent() {
    init {
        setEventType("clic_me_contacter")
    }
}
