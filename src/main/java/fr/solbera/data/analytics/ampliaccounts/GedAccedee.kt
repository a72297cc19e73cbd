package fr.solbera.data.analytics.ampliaccounts

import y0.a_2

/**
 *
 * Nomenclature Event Tracking Amplitude
 *
 * Entrer dans la page Gestion Documentaire
 * Type d'evenement : Action Utilisateur / Interaction UI
 *
 *
 * Purpose: Entrer dans la page Gestion Documentaire
 */
public class GedAccedee : a_2() {
    /**
     * This event carries no properties; only the name identifies it.
     */
    init {
        eventType = "ged_accedee"
    }
}
