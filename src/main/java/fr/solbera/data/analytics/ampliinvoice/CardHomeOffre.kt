/*
 * Amplitude event with no properties; only its event type is set.
 */
package fr.solbera.data.analytics.ampliinvoice

import com.amplitude.core.events.BaseEvent

class CardHomeOffre : BaseEvent() {
    init {
        eventType = "card_home_offre"
    }
}
