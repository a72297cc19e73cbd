/*
 * Amplitude event without properties; only its event type is set.
 */
package fr.solbera.data.analytics.ampliinvoice

import com.amplitude.core.events.BaseEvent

class CompteUtilisateurInitialise : BaseEvent() {
    init {
        eventType = "compte_utilisateur_initialise"
    }
}
