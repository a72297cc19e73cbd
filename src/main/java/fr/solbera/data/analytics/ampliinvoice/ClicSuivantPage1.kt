/*
 * Amplitude event without properties; construction assigns only the type.
 */
package fr.solbera.data.analytics.ampliinvoice

import com.amplitude.core.events.BaseEvent

class ClicSuivantPage1 : BaseEvent() {
    init {
        eventType = "clic_suivant_page1"
    }
}
