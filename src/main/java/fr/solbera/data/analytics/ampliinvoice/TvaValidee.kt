/*
 * Builds the Amplitude event tva_validee with one property, element_de_validation, set to ecran or
 * popup from the chosen enum entry.
 */
package fr.solbera.data.analytics.ampliinvoice

import com.amplitude.core.events.BaseEvent

class TvaValidee private constructor() : BaseEvent() {

    enum class ElementDeValidation(val value: String) {
        ECRAN("ecran"),
        POPUP("popup"),
    }

    constructor(
        elementDeValidation: ElementDeValidation,
    ) : this() {
        eventType = "tva_validee"
        eventProperties = HashMap(mapOf("element_de_validation" to elementDeValidation.value))
    }
}
