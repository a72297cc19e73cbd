/*
 * Defines an Amplitude event with a fixed type and no properties.
 */
package fr.solbera.data.analytics.ampliaccounts

import com.amplitude.core.events.BaseEvent

class ConseillerEmailContacte : BaseEvent() {
    init {
        eventType = "conseiller_email_contacte"
    }
}
