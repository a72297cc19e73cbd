package fr.solbera.data.analytics.ampliaccounts

import y0.AnalyticsEvent

class PageCreationCompteProMobile(
) : AnalyticsEvent() {

    init {
        // No parameters, so every instance carries the same type and nothing else.
        eventType = "page_creation_compte_pro_mobile"
    }

}
