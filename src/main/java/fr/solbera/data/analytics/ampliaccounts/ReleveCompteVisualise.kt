/*
 * Amplitude event releve_compte_visualise, with only its type set and no properties.
 */
package fr.solbera.data.analytics.ampliaccounts

import com.amplitude.core.events.BaseEvent

class ReleveCompteVisualise(
) : BaseEvent() {

    init {
        eventType = "releve_compte_visualise"
    }

}
