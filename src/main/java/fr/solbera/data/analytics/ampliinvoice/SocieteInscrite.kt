package fr.solbera.data.analytics.ampliinvoice

import y0.AnalyticsEvent

class SocieteInscrite private constructor() : AnalyticsEvent() {

    enum class MethodeDeSaisie(val value: String) {
        PAPPERS("pappers"),
        MANUEL("manuel"),
    }

    enum class StatutSocieteInscription(val value: String) {
        EN_COURS("en_cours"),
        EXISTANTE("existante"),
    }

    /**
     * Both properties are always set. The private no-argument constructor forces callers through
     * this one, so neither property can be omitted.
     */
    constructor(
        methodeDeSaisie: MethodeDeSaisie,
        statutSocieteInscription: StatutSocieteInscription,
    ) : this() {
        setEventType("societe_inscrite")
        setEventProperties(
            mapOf(
                "methode_de_saisie" to methodeDeSaisie.value,
                "statut_societe_inscription" to statutSocieteInscription.value,
            )
        )
    }
}
