/*
 * Amplitude event with one property holding the caller's string as given, under a key equal to the
 * event name.
 */
package fr.solbera.data.analytics.ampliaccounts

import com.amplitude.core.events.BaseEvent

class MotifVirement25KChoisi(
    motifVirement25KChoisi: String
) : BaseEvent() {

    init {
        eventType = "motif_virement_25k_choisi"
        eventProperties = mutableMapOf(
            "motif_virement_25k_choisi" to motifVirement25KChoisi
        )
    }

}
