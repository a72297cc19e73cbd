/*
 * Defines an Amplitude event with a fixed type and no properties.
 */
package fr.solbera.data.analytics.ampliaccounts

import com.amplitude.core.events.BaseEvent

class ContactCompteProAppelMobile : BaseEvent() {
    init {
        eventType = "contact_compte_pro_appel_mobile"
    }
}
