package fr.solbera.data.analytics.ampliaccounts

import y0.AnalyticsEvent

class SoumissionInfosPaiementMobile(
) : AnalyticsEvent() {

    init {
        // Sets only the type; eventProperties is never assigned here.
        eventType = "soumission_infos_paiement_mobile"
    }

}
