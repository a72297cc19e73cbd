/*
 * Amplitude event carrying only the type valider_infos, with no properties.
 */
package fr.solbera.data.analytics.ampliinvoice

import com.amplitude.core.events.BaseEvent

class ValiderInfos : BaseEvent() {

    init {
        eventType = "valider_infos"
    }
}
