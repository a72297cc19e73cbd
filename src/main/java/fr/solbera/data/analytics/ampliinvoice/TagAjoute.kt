/*
 * Builds the Amplitude event tag_ajoute with two properties: where the tag was applied, sent as
 * the enum entry's string, and source_page_a_faire.
 */
package fr.solbera.data.analytics.ampliinvoice

import com.amplitude.core.events.BaseEvent

class TagAjoute private constructor() : BaseEvent() {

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
        eventType = "tag_ajoute"
        // The Boolean flag is stored as is, not turned into text like the enum value.
        eventProperties = HashMap(mapOf("applique_sur" to appliqueSur.value, "source_page_a_faire" to sourcePageAFaire))
    }
}
