/*
 * Property-free Amplitude event whose only setup is its event type.
 */
package fr.solbera.data.analytics.ampliinvoice

import com.amplitude.core.events.BaseEvent

class ClicValiderSaisieManuelle : BaseEvent() {
    init {
        eventType = "clic_valider_saisie_manuelle"
    }
}
