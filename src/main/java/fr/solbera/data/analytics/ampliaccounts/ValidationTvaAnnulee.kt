package fr.solbera.data.analytics.ampliaccounts

import y0.AnalyticsEvent

class ValidationTvaAnnulee : AnalyticsEvent() {

    init {
        // Type only; carries no detail beyond the event type string.
        eventType = "validation_tva_annulee"
    }

}
