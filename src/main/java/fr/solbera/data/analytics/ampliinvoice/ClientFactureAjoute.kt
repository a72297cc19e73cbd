package fr.solbera.data.analytics.ampliinvoice

import y0.AnalyticsEvent

class ClientFactureAjoute(
    identifiantChronosDeLaFacture: String? = null,
    identifiantChronosDuClient: String? = null,
) : AnalyticsEvent() {
    init {
        setEventType("client_facture_ajoute")
        // Each identifier is added only when non-null, so two nulls give an empty property map.
        setEventProperties(
            (identifiantChronosDeLaFacture?.let { mapOf("identifiant_chronos_de_la_facture" to it) } ?: emptyMap()) +
                (identifiantChronosDuClient?.let { mapOf("identifiant_chronos_du_client" to it) } ?: emptyMap()),
        )
    }
}
