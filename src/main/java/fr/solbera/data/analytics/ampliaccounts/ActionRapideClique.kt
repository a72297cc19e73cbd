/*
 * Builds an Amplitude BaseEvent with a fixed event type and two properties. The constructor takes
 * one value from each nested enum, and init stores each value's string under its own snake_case
 * key, so both properties can only hold the strings listed below.
 */
package fr.solbera.data.analytics.ampliaccounts

import com.amplitude.core.events.BaseEvent

class ActionRapideClique(
    appUtilisee: AppUtilisee,
    nomActionRapide: NomActionRapide
) : BaseEvent() {
    /**
     * Runs after the BaseEvent constructor, so these assignments replace its field values.
     */
    init {
        eventType = "action_rapide_clique"
        // A new map is built for each event, so, for example, IOS_INVOICE and COPIER_IBAN give
        // {"app_utilisee": "ios_invoice", "nom_action_rapide": "copier_iban"}.
        eventProperties = mutableMapOf(
            "app_utilisee" to appUtilisee.value,
            "nom_action_rapide" to nomActionRapide.value
        )
    }

    /**
     * The value string, not the constant name, is what goes into the event properties.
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
}
