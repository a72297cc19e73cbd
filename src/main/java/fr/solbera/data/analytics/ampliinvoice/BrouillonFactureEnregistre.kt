/*
 * Amplitude event logged when an invoice draft is saved. The `etat_brouillon_enregistre` property
 * always holds the draft state's string value.
 */
package fr.solbera.data.analytics.ampliinvoice

import com.amplitude.core.events.BaseEvent

class BrouillonFactureEnregistre(
    etatBrouillonEnregistre: EtatBrouillonEnregistre,
    identifiantChronosDeLaFacture: String? = null,
) : BaseEvent() {
    init {
        eventType = "brouillon_facture_enregistre"
        // The invoice identifier key is added only when the identifier is non-null. Passing null
        // yields a map with just the state entry.
        eventProperties = HashMap(
            mapOf(
                "etat_brouillon_enregistre" to etatBrouillonEnregistre.value,
            ) +
                (
                    identifiantChronosDeLaFacture?.let { mapOf("identifiant_chronos_de_la_facture" to it) }
                        ?: emptyMap()
                ),
        )
    }

    enum class EtatBrouillonEnregistre(val value: String) {
        NOUVEAU_BROUILLON("nouveau_brouillon"),
        MISE_A_JOUR_BROUILLON("mise_a_jour_brouillon"),
    }
}
