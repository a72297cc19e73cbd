package fr.solbera.data.analytics.ampliinvoice

import y0.AnalyticsEvent

/**
 * This event carries only an event type and sets no properties.
 */
class ValidationContactCompteProAppelMobile : AnalyticsEvent() {

    init {
        setEventType("validation_contact_compte_pro_appel_mobile")
    }
}
