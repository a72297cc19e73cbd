package fr.solbera.data.analytics.ampliaccounts

import y0.a_2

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
public class EnregistrerGestionRaccourcisMobile : a_2() {
    /**
     * This event sets only its name and leaves eventProperties as a_2 initialises them.
     */
    init {
        eventType = "enregistrer_gestion_raccourcis_mobile"
    }
}
