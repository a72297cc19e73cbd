/*
 * Amplitude event tva_contact_comptable_clique, with only its type set and no properties.
 */
package fr.solbera.data.analytics.ampliaccounts

import com.amplitude.core.events.BaseEvent

class TvaContactComptableClique(
) : BaseEvent() {

    init {
        eventType = "tva_contact_comptable_clique"
    }

}
