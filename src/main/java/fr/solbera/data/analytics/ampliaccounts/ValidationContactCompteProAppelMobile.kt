package fr.solbera.data.analytics.ampliaccounts

import y0.AnalyticsEvent

class ValidationContactCompteProAppelMobile(
): AnalyticsEvent() {

    init {
        // No properties; the type string alone is recorded for this event.
        eventType = "validation_contact_compte_pro_appel_mobile"
    }

}
