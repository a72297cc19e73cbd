/*
 * Amplitude event with no properties; only its event type is set.
 */
package fr.solbera.data.analytics.ampliinvoice

import com.amplitude.core.events.BaseEvent

class ClicSuivantEcranEc : BaseEvent() {
    init {
        eventType = "clic_suivant_ecran_EC"
    }
}
