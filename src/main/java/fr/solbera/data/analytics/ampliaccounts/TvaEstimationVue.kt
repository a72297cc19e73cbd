/*
 * Amplitude event tva_estimation_vue that sends the caller's Boolean as tva_period_en_cours,
 * keeping it a Boolean rather than a string.
 */
package fr.solbera.data.analytics.ampliaccounts

import com.amplitude.core.events.BaseEvent

class TvaEstimationVue(
    tvaPeriodEnCours: Boolean,
) : BaseEvent() {

    init {
        eventType = "tva_estimation_vue"
        eventProperties = mutableMapOf(
            "tva_period_en_cours" to tvaPeriodEnCours
        )
    }

}
