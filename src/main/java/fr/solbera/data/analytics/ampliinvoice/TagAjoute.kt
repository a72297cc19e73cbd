package fr.solbera.data.analytics.ampliinvoice

import y0.AnalyticsEvent

class TagAjoute private constructor() : AnalyticsEvent() {

    enum class AppliqueSur(val value: String) {
        TRANSACTIONS("transactions"),
        DOCUMENTS("documents"),
        FACTURE("facture"),
        FRAIS_A_REMOURSER("frais_a_remourser"),
        FRAIS_KILOMETRIQUES("frais_kilometriques"),
        DEVIS("devis");
    }

    constructor(
        appliqueSur: AppliqueSur,
        sourcePageAFaire: Boolean,
    ) : this() {
        setEventType("tag_ajoute")
        // source_page_a_faire is stored as a Boolean, not a string, unlike the values that come
        // from enums.
        setEventProperties(mapOf("applique_sur" to appliqueSur.value, "source_page_a_faire" to sourcePageAFaire))
    }
}
