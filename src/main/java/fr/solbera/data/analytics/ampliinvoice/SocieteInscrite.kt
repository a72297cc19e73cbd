/*
 * Builds the Amplitude event societe_inscrite with two string properties, the entry method and the
 * company's registration status, each sent as its enum entry's value.
 */
package fr.solbera.data.analytics.ampliinvoice

import com.amplitude.core.events.BaseEvent

class SocieteInscrite private constructor() : BaseEvent() {

    enum class MethodeDeSaisie(val value: String) {
        PAPPERS("pappers"),
        MANUEL("manuel"),
    }

    enum class StatutSocieteInscription(val value: String) {
        EN_COURS("en_cours"),
        EXISTANTE("existante"),
    }

    /**
     * The no-argument constructor is private, so both values must be given whenever the event is
     * created.
     */
    constructor(
        methodeDeSaisie: MethodeDeSaisie,
        statutSocieteInscription: StatutSocieteInscription,
    ) : this() {
        eventType = "societe_inscrite"
        eventProperties = HashMap(
            mapOf(
                "methode_de_saisie" to methodeDeSaisie.value,
                "statut_societe_inscription" to statutSocieteInscription.value,
            )
        )
    }
}
