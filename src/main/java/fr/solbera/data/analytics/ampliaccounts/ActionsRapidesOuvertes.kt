/*
 * Builds an Amplitude BaseEvent that sets only a fixed event type.
 */
package fr.solbera.data.analytics.ampliaccounts

import com.amplitude.core.events.BaseEvent

class ActionsRapidesOuvertes : BaseEvent() {
    init {
        eventType = "actions_rapides_ouvertes"
    }
}
