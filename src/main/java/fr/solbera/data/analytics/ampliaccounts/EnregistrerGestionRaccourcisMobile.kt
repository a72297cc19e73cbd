package fr.solbera.data.analytics.ampliaccounts

import com.amplitude.core.events.BaseEvent

/**
 *
 * Nomenclature Event Tracking Amplitude
 *
 * Clic sur le bouton enregistrer de la pop up de gestion des raccourcis mobile
 * Type d'evenement : Action Utilisateur / Interaction UI
 *
 *
 * Purpose: Clic sur le bouton enregistrer de la pop up de gestion des raccourcis mobile
 */
public class EnregistrerGestionRaccourcisMobile : BaseEvent() {
    /**
     * This event sets only its name and leaves eventProperties as BaseEvent initialises them.
     */
    init {
        eventType = "enregistrer_gestion_raccourcis_mobile"
    }
}
