/*
 * Amplitude event for the start of an upsell, recording the current and selected offers as plain
 * strings.
 */
package fr.solbera.data.analytics.ampliinvoice

import com.amplitude.core.events.BaseEvent

class DebutUpsellMobile(
    offreActuelle: String,
    offreSelectionnee: String,
) : BaseEvent() {
    init {
        eventType = "debut_upsell_mobile"
        eventProperties = HashMap(
            mapOf(
                "offre_actuelle" to offreActuelle,
                "Offre_selectionnee" to offreSelectionnee,
            ),
        )
    }
}
