/*
 * Amplitude event with no properties; init sets just the event type.
 */
package fr.solbera.data.analytics.ampliinvoice

import com.amplitude.core.events.BaseEvent

class ContactCompteProAppelMobile : BaseEvent() {
    init {
        eventType = "contact_compte_pro_appel_mobile"
    }
}
