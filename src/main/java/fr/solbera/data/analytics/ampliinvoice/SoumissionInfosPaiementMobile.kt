/*
 * Amplitude event carrying only the type soumission_infos_paiement_mobile, with no properties.
 */
package fr.solbera.data.analytics.ampliinvoice

import com.amplitude.core.events.BaseEvent

class SoumissionInfosPaiementMobile : BaseEvent() {

    init {
        eventType = "soumission_infos_paiement_mobile"
    }
}
