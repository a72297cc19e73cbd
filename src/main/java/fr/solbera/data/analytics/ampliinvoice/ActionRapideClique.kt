/*
 * Amplitude event action_rapide_clique that records two values chosen by the caller: an
 * AppUtilisee and a NomActionRapide. The constructor writes both values as strings into a fresh
 * mutable property map, so every event carries both keys.
 */
package fr.solbera.data.analytics.ampliinvoice

import com.amplitude.core.events.BaseEvent

class ActionRapideClique(
    appUtilisee: AppUtilisee,
    nomActionRapide: NomActionRapide
) : BaseEvent() {
    /**
     * The value string, not the constant name, is what is sent under the app_utilisee property.
     */
    enum class AppUtilisee(val value: String) {
        PORTAIL_WEB("portail_web"),
        ANDROID_ACCOUNTS("android_accounts"),
        ANDROID_INVOICE("android_invoice"),
        IOS_ACCOUNTS("ios_accounts"),
        IOS_INVOICE("ios_invoice")
    }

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
        COPIER_IBAN("copier_iban")
    }

    init {
        eventType = "action_rapide_clique"
        // Both keys go into one map built at construction, so an event from this class never lacks
        // either property.
        eventProperties = mutableMapOf(
            "app_utilisee" to appUtilisee.value,
            "nom_action_rapide" to nomActionRapide.value
        )
    }
}
