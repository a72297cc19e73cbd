package fr.solbera.data.analytics.ampliaccounts

import y0.AnalyticsEvent

class SaisieTrajetVehiculeNonRenseigne(
) : AnalyticsEvent() {

    init {
        // No parameters or properties; the type string is all it sets.
        eventType = "saisie_trajet_vehicule_non_renseigne"
    }

}
