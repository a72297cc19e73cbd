/*
 * Amplitude event raccourcis_mobile_clique that reports which quick action was tapped, as one
 * string property.
 */
package fr.solbera.data.analytics.ampliaccounts

import com.amplitude.core.events.BaseEvent

class RaccourcisMobileClique(
    nomActionRapide: NomActionRapide
) : BaseEvent() {

    /**
     * Eleven actions are defined. A new shortcut must be added here before it can be reported,
     * because the constructor accepts only these constants. For example, COPIER_IBAN is sent as
     * copier_iban.
     */
    enum class NomActionRapide(val value: String) {
        SAISIR_TRAJET("saisir_trajet"),
        FAIRE_VIREMENT("faire_virement"),
        FAIRE_DEVIS("faire_devis"),
        SAISIR_FRAIS_A_REMBOURSER("saisir_frais_a_rembourser"),
        FAIRE_FACTURE("faire_facture"),
        AJOUTER_DOC("ajouter_doc"),
        TRANSFERT_JUSTIF_MAIL("transfert_justif_mail"),
        AJOUT_CLIENT("ajout_client"),
        PARAM_FACTURATION("param_facturation"),
        PARTAGER_RIB("partager_rib"),
        COPIER_IBAN("copier_iban"),
    }

    init {
        eventType = "raccourcis_mobile_clique"
        // The property key differs from the enum's Kotlin name, so queries must use
        // nom_action_rapide.
        eventProperties = mutableMapOf(
            "nom_action_rapide" to nomActionRapide.value
        )
    }

}
