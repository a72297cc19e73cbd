/*
 * Amplitude event for opening the client editor. It records whether a client is being created or
 * modified, plus an optional client identifier.
 */
package fr.solbera.data.analytics.ampliinvoice

import com.amplitude.core.events.BaseEvent

class EditeurClientOuvert(
    etatClientOuvert: EtatClientOuvert,
    identifiantChronosDuClient: String? = null,
) : BaseEvent() {
    init {
        eventType = "editeur_client_ouvert"
        // `etat_client_ouvert` is always set. The identifier key is included only when the
        // identifier is non-null.
        eventProperties = HashMap(
            mapOf(
                "etat_client_ouvert" to etatClientOuvert.value,
            ) +
                (identifiantChronosDuClient?.let { mapOf("identifiant_chronos_du_client" to it) } ?: emptyMap()),
        )
    }

    enum class EtatClientOuvert(val value: String) {
        NOUVEAU_CLIENT("nouveau_client"),
        MODIFICATION_CLIENT("modification_client"),
    }
}
