/*
 * Builds an Amplitude upsell-start event carrying the current and selected offer strings.
 */
package fr.solbera.data.analytics.ampliaccounts

import com.amplitude.core.events.BaseEvent

class DebutUpsellMobile private constructor() : BaseEvent() {
    constructor(offreActuelle: String, offreSelectionnee: String) : this() {
        eventType = "debut_upsell_mobile"
        // The second key starts with a capital O, unlike the first, and is sent as written.
        eventProperties =
            mutableMapOf(
                "offre_actuelle" to offreActuelle,
                "Offre_selectionnee" to offreSelectionnee
            )
    }
}
