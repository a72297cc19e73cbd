/*
 * Amplitude event carrying only the type validation_contact_compte_pro_appel_mobile, with no
 * properties.
 */
package fr.solbera.data.analytics.ampliinvoice

import com.amplitude.core.events.BaseEvent

class ValidationContactCompteProAppelMobile : BaseEvent() {

    init {
        eventType = "validation_contact_compte_pro_appel_mobile"
    }
}
