package fr.solbera.data.analytics.ampliinvoice

import y0.AnalyticsEvent

/**
 * This event carries only an event type and sets no properties.
 */
class UpsellSuccesMobile : AnalyticsEvent() {

    init {
        setEventType("upsell_succes_mobile")
    }
}
