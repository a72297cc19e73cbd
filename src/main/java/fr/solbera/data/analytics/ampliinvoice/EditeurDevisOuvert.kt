/*
 * Amplitude event for opening the quote editor. It records whether a quote is new or being edited,
 * plus an optional quote identifier.
 */
package fr.solbera.data.analytics.ampliinvoice

import com.amplitude.core.events.BaseEvent

class EditeurDevisOuvert(
    etatDevisOuvert: EtatDevisOuvert,
    identifiantChronosDuDevis: String? = null,
) : BaseEvent() {
    init {
        eventType = "editeur_devis_ouvert"
        // `etat_devis_ouvert` is always present. The identifier entry is merged in only when the
        // identifier is non-null.
        eventProperties = HashMap(
            mapOf(
                "etat_devis_ouvert" to etatDevisOuvert.value,
            ) +
                (identifiantChronosDuDevis?.let { mapOf("identifiant_chronos_du_devis" to it) } ?: emptyMap()),
        )
    }

    enum class EtatDevisOuvert(val value: String) {
        NOUVEAU_DEVIS("nouveau_devis"),
        MODIFICATION_DEVIS("modification_devis"),
    }
}
