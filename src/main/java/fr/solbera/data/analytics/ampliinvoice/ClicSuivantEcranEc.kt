package fr.solbera.data.analytics.ampliinvoice

import y0.AnalyticsEvent

class ClicSuivantEcranEc : AnalyticsEvent() {
    init {
        // The type keeps its uppercase EC suffix exactly as written. No properties follow.
        setEventType("clic_suivant_ecran_EC")
    }
}
