/*
 * Defines an Amplitude event with a fixed type containing an accented é.
 */
package fr.solbera.data.analytics.ampliaccounts

import com.amplitude.core.events.BaseEvent

class ComptabiliteAFaireAccedee : BaseEvent() {
    init {
        eventType = "comptabilité_a_faire_accedee"
    }
}
