/*
 * Builds an Amplitude event of type "bouton_ajout_tag_clique" whose one property, "applique_sur",
 * carries the value string of the chosen entry rather than the entry's name.
 */
package fr.solbera.data.analytics.ampliaccounts

import com.amplitude.core.events.BaseEvent

class BoutonAjoutTagClique(
    appliqueSur: AppliqueSur,
) : BaseEvent() {

    enum class AppliqueSur(val value: String) {
        TRANSACTIONS("transactions"),
        DOCUMENTS("documents"),
        FACTURE("facture"),
        FRAIS_A_REMOURSER("frais_a_remourser"),
        FRAIS_KILOMETRIQUES("frais_kilometriques"),
        DEVIS("devis"),
    }

    init {
        eventType = "bouton_ajout_tag_clique"
        eventProperties = mutableMapOf("applique_sur" to appliqueSur.value)
    }
}
