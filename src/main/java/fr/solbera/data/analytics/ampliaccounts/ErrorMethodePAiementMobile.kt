package fr.solbera.data.analytics.ampliaccounts

import y0.a_2

/**
 *
 * Nomenclature Event Tracking Amplitude
 *
 * Affichage de la popin Error mode de paiement
 * Type d'evenement : Action Utilisateur / Interaction UI
 *
 *
 * Purpose: Affichage de la popin Error mode de paiement
 */
public class ErrorMethodePAiementMobile : a_2() {
    init {
        eventType = "error_methode_p\ufeffaiement_mobile"
    }
}
