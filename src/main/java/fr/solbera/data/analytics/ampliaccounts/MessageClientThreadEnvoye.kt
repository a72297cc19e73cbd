package fr.solbera.data.analytics.ampliaccounts

import com.amplitude.core.events.BaseEvent

/**
 *
 * Nomenclature Event Tracking Amplitude
 *
 * Publier un message dans un thread
 * Type d'evenement : Action Utilisateur / Interaction UI
 *
 *
 * Purpose: Publier un message dans un thread
 */
public class MessageClientThreadEnvoye(
    sourcePageAFaire: Boolean,
) : BaseEvent() {
    /**
     * The key source_page_a_faire matches LabelAjoute, so both events record the flag under one
     * name.
     */
    init {
        eventType = "message_client_thread_envoye"
        eventProperties = mutableMapOf("source_page_a_faire" to sourcePageAFaire)
    }
}
