/*
 * Amplitude event that sets only its event type, virement_25k_commence, when constructed.
 */
package fr.solbera.data.analytics.ampliaccounts

import com.amplitude.core.events.BaseEvent

class Virement25KCommence : BaseEvent() {
    init {
        eventType = "virement_25k_commence"
    }
}
