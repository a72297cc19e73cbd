/*
 * Builds the Amplitude event nouveau_client_enregistre, whose properties always hold type_client
 * and add the chronos client identifier only when one is passed.
 */
package fr.solbera.data.analytics.ampliinvoice

import com.amplitude.core.events.BaseEvent

class NouveauClientEnregistre private constructor() : BaseEvent() {

    enum class TypeClient(val value: String) {
        PROFESSIONEL("professionel"),
        PARTICULIER("particulier"),
    }

    constructor(
        typeClient: TypeClient,
        identifiantChronosDuClient: String? = null,
    ) : this() {
        eventType = "nouveau_client_enregistre"
        // listOfNotNull drops a null identifier, so a call with only PARTICULIER yields just
        // type_client to particulier.
        eventProperties = HashMap(
            mapOf(
                *listOfNotNull(
                    identifiantChronosDuClient?.let { "identifiant_chronos_du_client" to it },
                ).toTypedArray(),
                "type_client" to typeClient.value,
            )
        )
    }
}
