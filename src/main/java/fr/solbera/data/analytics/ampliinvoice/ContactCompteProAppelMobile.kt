package fr.solbera.data.analytics.ampliinvoice

import y0.AnalyticsEvent

class ContactCompteProAppelMobile : AnalyticsEvent() {
    init {
        // Only a type is set. No call details are included.
        setEventType("contact_compte_pro_appel_mobile")
    }
}
