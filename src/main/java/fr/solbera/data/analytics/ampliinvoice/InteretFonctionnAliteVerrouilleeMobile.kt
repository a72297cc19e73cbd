package fr.solbera.data.analytics.ampliinvoice

import com.amplitude.core.events.BaseEvent

/**
 * @param nomActionRapide l'action rapide que la personne clique
 * @param offreActuelle l'offre que l'utilisateur possède
 * @param regimeFiscalMicro true si l'utilisateur est en régime fiscal micro
 */
public class InteretFonctionnAliteVerrouilleeMobile public constructor(
  nomActionRapide: NomActionRapide,
  offreActuelle: String,
  regimeFiscalMicro: Boolean,
) : BaseEvent() {
  init {
    eventType = "interet_fonctionn\ufeffalite_verrouillee_mobile"

    // All three properties are required, so every event carries them. offre_actuelle is free text,
    // while nom_action_rapide is limited to the enum below.
    this.eventProperties = mutableMapOf<String, Any?>(
        "nom_action_rapide" to nomActionRapide.value, 
        "offre_actuelle" to offreActuelle, 
        "regime_fiscal_micro" to regimeFiscalMicro
      )
  }

  /**
   * l'action rapide que la personne clique
   *
   * @property value
   */
  public enum class NomActionRapide(
    public val `value`: String,
  ) {
    /**
     * Each constant's string is sent as nom_action_rapide; adding a constant adds a possible value
     * without changing the event name.
     */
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
