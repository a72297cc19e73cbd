/*
 * Defines an Amplitude event with a fixed type and no properties.
 */
package fr.solbera.data.analytics.ampliaccounts

import com.amplitude.core.events.BaseEvent

/**
 * Defines an Amplitude event with a fixed type and no properties.
 */
class BoutonCreerCarteVirtuelle : BaseEvent() {
    init {
        eventType = "bouton_creer_carte_virtuelle"
    }
}
