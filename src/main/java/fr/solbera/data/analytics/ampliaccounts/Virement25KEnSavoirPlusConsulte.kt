/*
 * Amplitude event that sets only its event type, virement_25k_en_savoir_plus_consulte, when
 * constructed.
 */
package fr.solbera.data.analytics.ampliaccounts

import com.amplitude.core.events.BaseEvent

class Virement25KEnSavoirPlusConsulte : BaseEvent() {
    init {
        eventType = "virement_25k_en_savoir_plus_consulte"
    }
}
