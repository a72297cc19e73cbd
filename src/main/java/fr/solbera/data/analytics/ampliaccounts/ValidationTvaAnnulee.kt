/*
 * Amplitude event validation_tva_annulee, with only its type set and no properties.
 */
package fr.solbera.data.analytics.ampliaccounts

import com.amplitude.core.events.BaseEvent

class ValidationTvaAnnulee : BaseEvent() {

    init {
        eventType = "validation_tva_annulee"
    }

}
