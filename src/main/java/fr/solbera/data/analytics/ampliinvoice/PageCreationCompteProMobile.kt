package fr.solbera.data.analytics.ampliinvoice

import y0.AnalyticsEvent

/**
 * This event carries only an event type and sets no properties.
 */
class PageCreationCompteProMobile : AnalyticsEvent() {

    init {
        setEventType("page_creation_compte_pro_mobile")
    }
}
