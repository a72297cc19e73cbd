package fr.solbera.data.analytics.ampliinvoice

import y0.AnalyticsEvent

class DevisTelecharge(
    identifiantChronosDuDevis: String? = null,
) : AnalyticsEvent() {
    init {
        setEventType("devis_telecharge")
        // A null identifier leaves no properties, so only the type remains.
        setEventProperties(
            identifiantChronosDuDevis?.let { mapOf("identifiant_chronos_du_devis" to it) }
                ?: emptyMap(),
        )
    }
}
