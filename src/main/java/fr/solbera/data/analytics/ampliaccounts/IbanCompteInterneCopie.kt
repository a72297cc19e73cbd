package fr.solbera.data.analytics.ampliaccounts

import com.amplitude.core.events.BaseEvent

/**
 *
 * Nomenclature Event Tracking Amplitude
 *
 * Clic sur le lien "Copier l'IBAN" sur la page Mon IBAN
 * Type d'evenement : Action Utilisateur / Interaction UI
 *
 *
 * Purpose: Clic sur le lien "Copier l'IBAN" sur la page Mon IBAN
 */
public class IbanCompteInterneCopie : BaseEvent() {
    /**
     * This event carries no properties; its name alone separates it from the share event.
     */
    init {
        eventType = "iban_compte_interne_copie"
    }
}
