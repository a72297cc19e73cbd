/*
 * Amplitude event carrying only the type parcours_inscription_commence, with no properties.
 */
package fr.solbera.data.analytics.ampliinvoice

import com.amplitude.core.events.BaseEvent

class ParcoursInscriptionCommence : BaseEvent() {

    init {
        eventType = "parcours_inscription_commence"
    }
}
