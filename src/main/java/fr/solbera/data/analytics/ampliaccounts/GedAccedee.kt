package fr.solbera.data.analytics.ampliaccounts

import com.amplitude.core.events.BaseEvent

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
public class GedAccedee : BaseEvent() {
    /**
     * This event carries no properties; only the name identifies it.
     */
    init {
        eventType = "ged_accedee"
    }
}
