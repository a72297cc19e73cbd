/*
 * Amplitude event saisie_trajet_commencee, with only its type set and no properties.
 */
package fr.solbera.data.analytics.ampliaccounts

import com.amplitude.core.events.BaseEvent

class SaisieTrajetCommencee(
) : BaseEvent() {

    init {
        eventType = "saisie_trajet_commencee"
    }

}
