/*
 * Amplitude event for a downloaded quote, with an optional identifier property.
 */
package fr.solbera.data.analytics.ampliinvoice

import com.amplitude.core.events.BaseEvent

class DevisTelecharge(
    identifiantChronosDuDevis: String? = null,
) : BaseEvent() {
    init {
        eventType = "devis_telecharge"
        // When the identifier is null, the event is sent with an empty property map.
        eventProperties = HashMap(
            identifiantChronosDuDevis?.let { mapOf("identifiant_chronos_du_devis" to it) }
                ?: emptyMap(),
        )
    }
}
