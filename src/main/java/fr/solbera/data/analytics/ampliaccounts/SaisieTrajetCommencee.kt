package fr.solbera.data.analytics.ampliaccounts

import y0.AnalyticsEvent

class SaisieTrajetCommencee(
) : AnalyticsEvent() {

    init {
        // No properties; every instance records the same single type string.
        eventType = "saisie_trajet_commencee"
    }

}
