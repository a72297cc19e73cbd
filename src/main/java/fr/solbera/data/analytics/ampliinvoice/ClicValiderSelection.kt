package fr.solbera.data.analytics.ampliinvoice

import y0.AnalyticsEvent

class ClicValiderSelection : AnalyticsEvent() {
    init {
        // Only the type is emitted. Nothing about the selection is attached.
        setEventType("clic_valider_selection")
    }
}
