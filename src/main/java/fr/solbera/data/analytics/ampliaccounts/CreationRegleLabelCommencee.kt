/*
 * Defines an Amplitude event with a fixed type and no properties.
 */
package fr.solbera.data.analytics.ampliaccounts

import com.amplitude.core.events.BaseEvent

class CreationRegleLabelCommencee : BaseEvent() {
    init {
        eventType = "creation_regle_label_commencee"
    }
}
