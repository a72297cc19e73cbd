/*
 * Amplitude event validation_contact_compte_pro_appel_mobile, with only its type set and no
 * properties.
 */
package fr.solbera.data.analytics.ampliaccounts

import com.amplitude.core.events.BaseEvent

class ValidationContactCompteProAppelMobile(
): BaseEvent() {

    init {
        eventType = "validation_contact_compte_pro_appel_mobile"
    }

}
