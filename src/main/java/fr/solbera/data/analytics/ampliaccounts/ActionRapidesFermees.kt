/*
 * Builds an Amplitude BaseEvent that sets only a fixed event type.
 */
package fr.solbera.data.analytics.ampliaccounts

import com.amplitude.core.events.BaseEvent

class ActionRapidesFermees : BaseEvent() {
    init {
        eventType = "action_rapides_fermees"
    }
}
