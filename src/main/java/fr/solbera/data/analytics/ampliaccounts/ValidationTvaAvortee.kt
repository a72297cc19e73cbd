/*
 * Amplitude event validation_tva_avortee, with only its type set and no properties.
 */
package fr.solbera.data.analytics.ampliaccounts

import com.amplitude.core.events.BaseEvent

class ValidationTvaAvortee : BaseEvent() {

    init {
        eventType = "validation_tva_avortee"
    }

}
