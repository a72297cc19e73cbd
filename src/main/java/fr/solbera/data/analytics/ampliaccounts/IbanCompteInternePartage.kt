package fr.solbera.data.analytics.ampliaccounts

import com.amplitude.core.events.BaseEvent

/**
 *
 * Nomenclature Event Tracking Amplitude
 *
 * Clic sur le lien "Envoyer le RIB" dans le header de la page Mon IBAN
 * Type d'evenement : Action Utilisateur / Interaction UI
 *
 *
 * Purpose: Clic sur le lien "Envoyer le RIB" dans le header de la page Mon IBAN
 */
public class IbanCompteInternePartage : BaseEvent() {
    /**
     * Name differs from iban_compte_interne_copie only by suffix; neither event sets any property.
     */
    init {
        eventType = "iban_compte_interne_partage"
    }
}
