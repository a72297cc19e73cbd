/*
 * Amplitude event carrying only the type saisir_methode_paiement_mobile, with no properties.
 */
package fr.solbera.data.analytics.ampliinvoice

import com.amplitude.core.events.BaseEvent

class SaisirMethodePaiementMobile : BaseEvent() {

    init {
        eventType = "saisir_methode_paiement_mobile"
    }
}
