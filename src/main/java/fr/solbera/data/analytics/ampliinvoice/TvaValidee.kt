package fr.solbera.data.analytics.ampliinvoice

import y0.AnalyticsEvent

class TvaValidee private constructor() : AnalyticsEvent() {

    enum class ElementDeValidation(val value: String) {
        ECRAN("ecran"),
        POPUP("popup"),
    }

    constructor(
        elementDeValidation: ElementDeValidation,
    ) : this() {
        setEventType("tva_validee")
        // The value is the enum's lowercase string; for example, POPUP becomes "popup".
        setEventProperties(mapOf("element_de_validation" to elementDeValidation.value))
    }
}
