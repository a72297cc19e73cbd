/*
 * Amplitude event with no properties; init sets the type alone.
 */
package fr.solbera.data.analytics.ampliinvoice

import com.amplitude.core.events.BaseEvent

class ClicValiderSelection : BaseEvent() {
    init {
        eventType = "clic_valider_selection"
    }
}
