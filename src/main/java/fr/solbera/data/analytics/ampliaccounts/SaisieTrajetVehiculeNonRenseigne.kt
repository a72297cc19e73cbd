/*
 * Amplitude event saisie_trajet_vehicule_non_renseigne, with only its type set and no properties.
 */
package fr.solbera.data.analytics.ampliaccounts

import com.amplitude.core.events.BaseEvent

class SaisieTrajetVehiculeNonRenseigne(
) : BaseEvent() {

    init {
        eventType = "saisie_trajet_vehicule_non_renseigne"
    }

}
