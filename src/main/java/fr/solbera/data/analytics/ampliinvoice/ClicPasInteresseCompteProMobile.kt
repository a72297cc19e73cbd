package fr.solbera.data.analytics.ampliinvoice

import y0.AnalyticsEvent

class ClicPasInteresseCompteProMobile : AnalyticsEvent() {
    init {
        // No properties are attached. The long type string is the only data set.
        setEventType("clic_pas_interesse_compte_pro_mobile")
    }
}
