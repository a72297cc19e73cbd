package fr.solbera.data.analytics.ampliinvoice

import y0.AnalyticsEvent

/**
 * This event carries only an event type and sets no properties.
 */
class SoumissionInfosPaiementMobile : AnalyticsEvent() {

    init {
        setEventType("soumission_infos_paiement_mobile")
    }
}
