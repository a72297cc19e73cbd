package fr.solbera.data.analytics.ampliinvoice

import y0.AnalyticsEvent

/**
 * This event carries only an event type and sets no properties.
 */
class SaisirMethodePaiementMobile : AnalyticsEvent() {

    init {
        setEventType("saisir_methode_paiement_mobile")
    }
}
