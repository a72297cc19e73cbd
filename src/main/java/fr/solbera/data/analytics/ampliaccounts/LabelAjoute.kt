package fr.solbera.data.analytics.ampliaccounts

import com.amplitude.core.events.BaseEvent

/**
 *
 * Nomenclature Event Tracking Amplitude
 *
 * Avoir ajoute un label sur une transaction
 * Type d'evenement : Action Utilisateur / Interaction UI
 *
 *
 * Purpose: Avoir ajoute un label sur une transaction
 */
public class LabelAjoute(
    sourcePageAFaire: Boolean,
) : BaseEvent() {
    /**
     * The flag is stored as a Boolean under the same key MessageClientThreadEnvoye uses.
     */
    init {
        eventType = "label_ajoute"
        eventProperties = mutableMapOf("source_page_a_faire" to sourcePageAFaire)
    }
}
