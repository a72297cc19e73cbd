package fr.solbera.data.analytics.ampliaccounts

import y0.a_2

/**
 * Only the event type is set, unlike ActionRapideClique's property map.
 */
class ActionsRapidesOuvertes : a_2() {
    init {
        eventType = "actions_rapides_ouvertes"
    }
}
