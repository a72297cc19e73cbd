/*
 * Amplitude event soumission_infos_paiement_mobile, with only its type set and no properties.
 */
package fr.solbera.data.analytics.ampliaccounts

import com.amplitude.core.events.BaseEvent

class SoumissionInfosPaiementMobile(
) : BaseEvent() {

    init {
        eventType = "soumission_infos_paiement_mobile"
    }

}
