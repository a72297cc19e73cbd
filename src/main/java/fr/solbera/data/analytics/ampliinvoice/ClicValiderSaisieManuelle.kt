package fr.solbera.data.analytics.ampliinvoice

import y0.AnalyticsEvent

class ClicValiderSaisieManuelle : AnalyticsEvent() {
    init {
        // No properties are set. The type string alone distinguishes this event.
        setEventType("clic_valider_saisie_manuelle")
    }
}
