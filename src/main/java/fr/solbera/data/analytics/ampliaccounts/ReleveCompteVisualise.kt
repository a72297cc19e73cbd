package fr.solbera.data.analytics.ampliaccounts

import y0.AnalyticsEvent

class ReleveCompteVisualise(
) : AnalyticsEvent() {

    init {
        // Carries no properties; only the event type string is set.
        eventType = "releve_compte_visualise"
    }

}
