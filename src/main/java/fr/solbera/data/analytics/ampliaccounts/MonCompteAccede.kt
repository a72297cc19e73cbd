/*
 * Amplitude event mon_compte_accede with only its type set and no properties.
 */
package fr.solbera.data.analytics.ampliaccounts

import com.amplitude.core.events.BaseEvent

class MonCompteAccede : BaseEvent() {
    init {
        eventType = "mon_compte_accede"
    }
}
