/*
 * Amplitude event saisir_methode_paiement_mobile, with only its type set and no properties.
 */
package fr.solbera.data.analytics.ampliaccounts

import com.amplitude.core.events.BaseEvent

class SaisirMethodePaiementMobile(
) : BaseEvent() {

    init {
        eventType = "saisir_methode_paiement_mobile"
    }

}
