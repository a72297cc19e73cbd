/*
 * Amplitude event for a sent quote, with the quote identifier as its only property.
 */
package fr.solbera.data.analytics.ampliinvoice

import com.amplitude.core.events.BaseEvent

class DevisEnvoye(
    identifiantChronosDuDevis: String? = null,
) : BaseEvent() {
    init {
        eventType = "devis_envoye"
        // A null identifier leaves the properties as an empty map.
        eventProperties = HashMap(
            identifiantChronosDuDevis?.let { mapOf("identifiant_chronos_du_devis" to it) }
                ?: emptyMap(),
        )
    }
}
