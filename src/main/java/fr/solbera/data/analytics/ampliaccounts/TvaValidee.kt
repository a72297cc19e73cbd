package fr.solbera.data.analytics.ampliaccounts

import com.amplitude.core.events.BaseEvent

/**
 * Amplitude event tva_validee recording where the VAT validation was confirmed.
 */
class TvaValidee(
    elementDeValidation: ElementDeValidation
) : BaseEvent() {

    /**
     * Two confirmation points are defined, the screen or a popup, sent as ecran or popup.
     */
    enum class ElementDeValidation(val value: String) {
        ECRAN("ecran"),
        POPUP("popup"),
    }

    init {
        eventType = "tva_validee"
        eventProperties = mutableMapOf(
            "element_de_validation" to elementDeValidation.value
        )
    }

}
