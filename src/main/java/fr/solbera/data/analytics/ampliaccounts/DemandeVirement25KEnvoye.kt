/*
 * Defines an Amplitude event with a fixed type and no properties.
 */
package fr.solbera.data.analytics.ampliaccounts

import com.amplitude.core.events.BaseEvent

class DemandeVirement25KEnvoye : BaseEvent() {
    init {
        eventType = "demande_virement_25k_envoye"
    }
}
