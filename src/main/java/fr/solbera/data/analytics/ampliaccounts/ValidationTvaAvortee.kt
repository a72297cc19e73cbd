package fr.solbera.data.analytics.ampliaccounts

import y0.AnalyticsEvent

class ValidationTvaAvortee : AnalyticsEvent() {

    init {
        // Sets the type string and nothing else; no properties are attached.
        eventType = "validation_tva_avortee"
    }

}
