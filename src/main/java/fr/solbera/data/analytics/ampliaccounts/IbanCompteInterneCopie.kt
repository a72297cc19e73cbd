package fr.solbera.data.analytics.ampliaccounts

import y0.a_2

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
public class IbanCompteInterneCopie : a_2() {
    /**
     * This event carries no properties; its name alone separates it from the share event.
     */
    init {
        eventType = "iban_compte_interne_copie"
    }
}
