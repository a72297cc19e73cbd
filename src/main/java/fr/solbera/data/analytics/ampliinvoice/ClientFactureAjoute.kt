/*
 * Amplitude event for a client added to an invoice, with optional invoice and client identifiers.
 */
package fr.solbera.data.analytics.ampliinvoice

import com.amplitude.core.events.BaseEvent

class ClientFactureAjoute(
    identifiantChronosDeLaFacture: String? = null,
    identifiantChronosDuClient: String? = null,
) : BaseEvent() {
    init {
        eventType = "client_facture_ajoute"
        // Each identifier adds its key only when non-null. With both null, the properties become
        // an empty map rather than null.
        eventProperties = HashMap(
            (identifiantChronosDeLaFacture?.let { mapOf("identifiant_chronos_de_la_facture" to it) } ?: emptyMap()) +
                (identifiantChronosDuClient?.let { mapOf("identifiant_chronos_du_client" to it) } ?: emptyMap()),
        )
    }
}
