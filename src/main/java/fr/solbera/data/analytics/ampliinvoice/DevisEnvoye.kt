package fr.solbera.data.analytics.ampliinvoice

import y0.AnalyticsEvent

class DevisEnvoye(
    identifiantChronosDuDevis: String? = null,
) : AnalyticsEvent() {
    init {
        setEventType("devis_envoye")
        // The property map is empty when the identifier is null.
        setEventProperties(
            identifiantChronosDuDevis?.let { mapOf("identifiant_chronos_du_devis" to it) }
                ?: emptyMap(),
        )
    }
}
