package fr.solbera.data.analytics.ampliaccounts

import com.amplitude.core.events.BaseEvent

/**
 *
 * Nomenclature Event Tracking Amplitude
 *
 * Avoir applique un label a une ou plusieurs transactions
 * Type d'evenement : Action Utilisateur / Interaction UI
 *
 *
 * Purpose: Avoir applique un label a une ou plusieurs transactions
 */
public class LabelTransactionApplique(
    labelExistant: Boolean,
) : BaseEvent() {
    /**
     * labelExistant is stored as a Boolean; an empty properties map never occurs here.
     */
    init {
        eventType = "label_transaction_applique"
        eventProperties = mutableMapOf("label_existant" to labelExistant)
    }
}
