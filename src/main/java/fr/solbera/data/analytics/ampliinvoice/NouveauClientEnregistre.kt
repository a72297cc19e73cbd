package fr.solbera.data.analytics.ampliinvoice

import y0.AnalyticsEvent

/**
 * The no-argument constructor is private, so every instance goes through the typed constructor
 * below.
 */
class NouveauClientEnregistre private constructor() : AnalyticsEvent() {

    enum class TypeClient(val value: String) {
        PROFESSIONEL("professionel"),
        PARTICULIER("particulier"),
    }

    constructor(
        typeClient: TypeClient,
        identifiantChronosDuClient: String? = null,
    ) : this() {
        setEventType("nouveau_client_enregistre")
        setEventProperties(
            mapOf(
                *listOfNotNull(
                    identifiantChronosDuClient?.let { "identifiant_chronos_du_client" to it },
                ).toTypedArray(),
                "type_client" to typeClient.value,
            )
        )
    }
}
