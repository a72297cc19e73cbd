package fr.solbera.data.analytics.ampliinvoice

import y0.AnalyticsEvent

class DebutUpsellMobile(
    offreActuelle: String,
    offreSelectionnee: String,
) : AnalyticsEvent() {
    init {
        setEventType("debut_upsell_mobile")
        // Keys are sent as written, including the capital O in Offre_selectionnee.
        setEventProperties(
            mapOf(
                "offre_actuelle" to offreActuelle,
                "Offre_selectionnee" to offreSelectionnee,
            ),
        )
    }
}
