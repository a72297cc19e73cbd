/*
 * Builds the Amplitude event message_client_thread_sent, with all three properties set once in the
 * init block from the constructor arguments.
 */
package fr.solbera.data.analytics.ampliaccounts

import com.amplitude.core.events.BaseEvent

class MessageClientThreadSent(
    messageClientThreadAppliqueSur: MessageClientThreadAppliqueSur,
    sourceCentreDeMessagerie: Boolean,
    sourcePageAFaire: Boolean
) : BaseEvent() {

    /**
     * Only the value string reaches Amplitude, so TRANSACTIONS is sent as transactions.
     */
    enum class MessageClientThreadAppliqueSur(val value: String) {
        TRANSACTIONS("transactions"),
    }

    init {
        eventType = "message_client_thread_sent"
        eventProperties = mutableMapOf(
            "message_client_thread_applique_sur" to messageClientThreadAppliqueSur.value,
            "source_centre_de_messagerie" to sourceCentreDeMessagerie,
            "source_page_a_faire" to sourcePageAFaire
        )
    }

}
