package fr.solbera.data.analytics.ampliaccounts

import com.amplitude.core.events.BaseEvent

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
public class ErrorMethodePAiementMobile : BaseEvent() {
    init {
        eventType = "error_methode_p\ufeffaiement_mobile"
    }
}
