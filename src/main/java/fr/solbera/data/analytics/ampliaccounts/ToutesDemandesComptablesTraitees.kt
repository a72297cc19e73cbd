package fr.solbera.data.analytics.ampliaccounts

import y0.AnalyticsEvent

class ToutesDemandesComptablesTraitees(
) : AnalyticsEvent() {

    init {
        // No properties; the event is identified by its type string alone.
        eventType = "toutes_demandes_comptables_traitees"
    }

}
