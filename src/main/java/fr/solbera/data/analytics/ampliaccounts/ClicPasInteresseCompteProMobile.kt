/*
 * Defines an Amplitude event with a fixed type and no properties.
 */
package fr.solbera.data.analytics.ampliaccounts

import com.amplitude.core.events.BaseEvent

class ClicPasInteresseCompteProMobile : BaseEvent() {
    init {
        eventType = "clic_pas_interesse_compte_pro_mobile"
    }
}
