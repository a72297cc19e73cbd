/*
 * Amplitude event for a failed invoice creation. It carries the error messages and, when known,
 * the invoice identifier.
 */
package fr.solbera.data.analytics.ampliinvoice

import com.amplitude.core.events.BaseEvent

class CreationFactureEchouee(
    erreursCreationFacture: Array<String>,
    identifiantChronosDeLaFacture: String? = null,
) : BaseEvent() {
    init {
        eventType = "creation_facture_echouee"
        // The array object goes into the map under `erreurs_creation_facture`. The identifier key
        // appears only for a non-null identifier.
        eventProperties = HashMap(
            mapOf(
                "erreurs_creation_facture" to erreursCreationFacture,
            ) +
                (
                    identifiantChronosDeLaFacture?.let { mapOf("identifiant_chronos_de_la_facture" to it) }
                        ?: emptyMap()
                ),
        )
    }
}
