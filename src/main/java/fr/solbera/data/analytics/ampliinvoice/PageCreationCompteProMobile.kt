/*
 * Amplitude event carrying only the type page_creation_compte_pro_mobile, with no properties.
 */
package fr.solbera.data.analytics.ampliinvoice

import com.amplitude.core.events.BaseEvent

class PageCreationCompteProMobile : BaseEvent() {

    init {
        eventType = "page_creation_compte_pro_mobile"
    }
}
