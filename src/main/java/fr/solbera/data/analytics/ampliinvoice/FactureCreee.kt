package fr.solbera.data.analytics.ampliinvoice

import com.amplitude.core.events.BaseEvent

/**
 * Événement envoyé à la création d'une facture.
 *
 * @param aAdresseLivraison true si la facture comporte une adresse de livraison
 * @param aChampLibre true si la facture comporte des champs libres
 * @param aRemise true si la facture comporte des remises
 * @param aSiret true si la facture comporte un siret
 * @param aTvaIntra true si la facture contient un n° de TVA Intracommunautaire
 * @param langueSelectionnee le code de la langue de la facture
 * @param typeFacturation le type de facturation
 * @param identifiantChronosDeLaFacture l'identifiant chronos de la facture créée
 * @param identifiantChronosDuDevis l'identifiant chronos du devis
 */
public class FactureCreee public constructor(
  aAdresseLivraison: Boolean,
  aChampLibre: Boolean,
  aRemise: Boolean,
  aSiret: Boolean,
  aTvaIntra: Boolean,
  langueSelectionnee: String,
  typeFacturation: TypeFacturation,
  identifiantChronosDeLaFacture: String? = null,
  identifiantChronosDuDevis: String? = null,
) : BaseEvent() {
  init {
    eventType = "facture_creee"

    // The five flags are always sent. mutableMapOf keeps insertion order, so the flags come first,
    // then any non-null identifiers, then language and billing type.
    this.eventProperties = mutableMapOf<String, Any?>(
        "a_adresse_livraison" to aAdresseLivraison, 
        "a_champ_libre" to aChampLibre, 
        "a_remise" to aRemise, 
        "a_siret" to aSiret, 
        "a_tva_intra" to aTvaIntra
      ).also { map ->
          // only the identifiers that are set are sent
          listOf(
              "identifiant_chronos_de_la_facture" to identifiantChronosDeLaFacture,
              "identifiant_chronos_du_devis" to identifiantChronosDuDevis
          ).forEach { (key, value) -> if (value != null) map[key] = value }
          // Language and billing type are non-null parameters, so they are set unconditionally;
          // langueSelectionnee is sent exactly as given, with no check on its content.
          map["langue_selectionnee"] = langueSelectionnee
          map["type_facturation"] = typeFacturation.value
      }
  }

  /**
   * Le type de facturation
   *
   * @property value
   */
  public enum class TypeFacturation(
    public val `value`: String,
  ) {
    /**
     * Only the string value reaches the event, as type_facturation.
     */
    SIMPLE("simple"),
    AVEC_QUANTITES("avec_quantites"),
  }
}
