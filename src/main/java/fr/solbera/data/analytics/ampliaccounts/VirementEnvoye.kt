/*
 * Amplitude event that sets only its event type, virement_envoye, when constructed.
 */
package fr.solbera.data.analytics.ampliaccounts

import com.amplitude.core.events.BaseEvent

class VirementEnvoye : BaseEvent() {
    init {
        eventType = "virement_envoye"
    }
}
