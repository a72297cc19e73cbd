package fr.solbera.data.analytics.ampliaccounts

import y0.a_2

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
public class GererRaccourcisMobile : a_2() {
    /**
     * This event carries no properties; only the event name is set.
     */
    init {
        eventType = "gerer_raccourcis_mobile"
    }
}
