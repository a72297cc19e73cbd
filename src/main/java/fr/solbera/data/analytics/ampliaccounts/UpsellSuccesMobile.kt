package fr.solbera.data.analytics.ampliaccounts

import y0.AnalyticsEvent

class UpsellSuccesMobile(
) : AnalyticsEvent() {

    init {
        // Sets only the type; no properties accompany this event.
        eventType = "upsell_succes_mobile"
    }

}
