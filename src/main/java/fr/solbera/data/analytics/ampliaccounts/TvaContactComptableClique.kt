package fr.solbera.data.analytics.ampliaccounts

import y0.AnalyticsEvent

class TvaContactComptableClique(
) : AnalyticsEvent() {

    init {
        // No parameters, so only the event type is set here.
        eventType = "tva_contact_comptable_clique"
    }

}
