/*
 * Amplitude event carrying only the type upsell_succes_mobile, with no properties.
 */
package fr.solbera.data.analytics.ampliinvoice

import com.amplitude.core.events.BaseEvent

class UpsellSuccesMobile : BaseEvent() {

    init {
        eventType = "upsell_succes_mobile"
    }
}
