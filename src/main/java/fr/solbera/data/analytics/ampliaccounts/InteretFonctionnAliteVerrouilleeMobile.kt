package fr.solbera.data.analytics.ampliaccounts

import com.amplitude.core.events.BaseEvent

/**
 *
 * Nomenclature Event Tracking Amplitude
 *
 * Clic sur un CTA de fonctionnalite locked dans le menu Action Rapide de la Home
 * Type d'evenement : Action Utilisateur / Interaction UI
 *
 *
 * Purpose: Clic sur un CTA de fonctionnalite locked dans le menu Action Rapide de la Home
 */
public class InteretFonctionnAliteVerrouilleeMobile(
    nomActionRapide: NomActionRapide,
    offreActuelle: String,
    regimeFiscalMicro: Boolean,
) : BaseEvent() {
    init {
        eventType = "interet_fonctionn\ufeffalite_verrouillee_mobile"
        // regimeFiscalMicro stays a Boolean in the map, not a string; the enum is sent as its
        // value.
        eventProperties = mutableMapOf("nom_action_rapide" to nomActionRapide.value, "offre_actuelle" to offreActuelle,
                    "regime_fiscal_micro" to regimeFiscalMicro)
    }

    /**
     * Only value reaches the properties, e.g. COPIER_IBAN is recorded as "copier_iban".
     */
    public enum class NomActionRapide(public val `value`: String) {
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
}
