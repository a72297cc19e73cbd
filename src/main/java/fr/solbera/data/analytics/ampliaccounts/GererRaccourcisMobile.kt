package fr.solbera.data.analytics.ampliaccounts

import com.amplitude.core.events.BaseEvent

/**
 *
 * Nomenclature Event Tracking Amplitude
 *
 * Clic sur le bouton Gerer les raccourcis
 * Type d'evenement : Action Utilisateur / Interaction UI
 *
 *
 * Purpose: Clic sur le bouton Gerer les raccourcis
 */
public class GererRaccourcisMobile : BaseEvent() {
    /**
     * This event carries no properties; only the event name is set.
     */
    init {
        eventType = "gerer_raccourcis_mobile"
    }
}
