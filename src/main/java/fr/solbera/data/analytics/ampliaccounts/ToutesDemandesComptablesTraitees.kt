/*
 * Amplitude event toutes_demandes_comptables_traitees, with only its type set and no properties.
 */
package fr.solbera.data.analytics.ampliaccounts

import com.amplitude.core.events.BaseEvent

class ToutesDemandesComptablesTraitees(
) : BaseEvent() {

    init {
        eventType = "toutes_demandes_comptables_traitees"
    }

}
