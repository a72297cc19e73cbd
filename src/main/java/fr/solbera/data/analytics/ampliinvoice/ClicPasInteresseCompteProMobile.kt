/*
 * Amplitude event carrying no properties; init sets just its type.
 */
package fr.solbera.data.analytics.ampliinvoice

import com.amplitude.core.events.BaseEvent

class ClicPasInteresseCompteProMobile : BaseEvent() {
    init {
        eventType = "clic_pas_interesse_compte_pro_mobile"
    }
}
