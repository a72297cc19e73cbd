/*
 * Defines an Amplitude event with a fixed type and no properties.
 */
package fr.solbera.data.analytics.ampliaccounts

import com.amplitude.core.events.BaseEvent

class CarteVirtuelleParametreModifie : BaseEvent() {
    init {
        eventType = "carte_virtuelle_parametre_modifie"
    }
}
