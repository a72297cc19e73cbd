package fr.solbera.data.analytics.ampliaccounts

import y0.a_2

/**
 * Only the event type is set here. No event properties are assigned.
 */
class ActionRapidesFermees : a_2() {
    init {
        eventType = "action_rapides_fermees"
    }
}
