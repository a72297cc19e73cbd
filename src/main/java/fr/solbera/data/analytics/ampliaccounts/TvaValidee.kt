package fr.solbera.data.analytics.ampliaccounts

import y0.AnalyticsEvent

class TvaValidee(
    elementDeValidation: ElementDeValidation
) : AnalyticsEvent() {

    /**
     * Only "ecran" or "popup" can appear under element_de_validation.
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
