/*
 * Amplitude event tag_ajoute that records which kind of item got a tag and whether the action
 * began on the to-do page.
 */
package fr.solbera.data.analytics.ampliaccounts

import com.amplitude.core.events.BaseEvent

class TagAjoute(
    appliqueSur: AppliqueSur,
    sourcePageAFaire: Boolean
) : BaseEvent() {

    /**
     * The six targets are sent as their value strings, so DEVIS gives devis, unchanged in
     * spelling.
     */
    enum class AppliqueSur(val value: String) {
        TRANSACTIONS("transactions"),
        DOCUMENTS("documents"),
        FACTURE("facture"),
        FRAIS_A_REMOURSER("frais_a_remourser"),
        FRAIS_KILOMETRIQUES("frais_kilometriques"),
        DEVIS("devis"),
    }

    init {
        eventType = "tag_ajoute"
        eventProperties = mutableMapOf(
            "applique_sur" to appliqueSur.value,
            "source_page_a_faire" to sourcePageAFaire
        )
    }

}
