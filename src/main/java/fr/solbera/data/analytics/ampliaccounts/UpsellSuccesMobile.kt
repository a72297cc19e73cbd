/*
 * Amplitude event upsell_succes_mobile, with only its type set and no properties.
 */
package fr.solbera.data.analytics.ampliaccounts

import com.amplitude.core.events.BaseEvent

class UpsellSuccesMobile(
) : BaseEvent() {

    init {
        eventType = "upsell_succes_mobile"
    }

}
