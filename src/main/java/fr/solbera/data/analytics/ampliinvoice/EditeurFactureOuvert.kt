package fr.solbera.data.analytics.ampliinvoice

import com.amplitude.core.events.BaseEvent

/**
 * Événement envoyé à l'ouverture de l'éditeur de facture.
 *
 * @param creeeDepuisDevis true lorsque la facture ouverte l'est à partir d'un devis
 * @param etatFactureOuverte l'état de la facture ouverte
 * @param identifiantChronosDeLaFacture l'identifiant chronos de la facture ouverte
 * @param identifiantChronosDuDevis l'identifiant chronos du devis
 */
public class EditeurFactureOuvert public constructor(
  creeeDepuisDevis: Boolean,
  etatFactureOuverte: EtatFactureOuverte,
  identifiantChronosDeLaFacture: String? = null,
  identifiantChronosDuDevis: String? = null,
) : BaseEvent() {
  init {
    eventType = "editeur_facture_ouvert"

    // Both required properties are always present; each chronos identifier is added only when
    // non-null, so opening a new invoice with no identifiers sends just two keys.
    this.eventProperties = mutableMapOf<String, Any?>(
        "creee_depuis_devis" to creeeDepuisDevis, 
        "etat_facture_ouverte" to etatFactureOuverte.value
      ).also { map ->
          // only the identifiers that are set are sent
          listOf(
              "identifiant_chronos_de_la_facture" to identifiantChronosDeLaFacture,
              "identifiant_chronos_du_devis" to identifiantChronosDuDevis
          ).forEach { (key, value) -> if (value != null) map[key] = value }
      }
  }

  /**
   * L'état de la facture ouverte
   *
   * @property value
   */
  public enum class EtatFactureOuverte(
    public val `value`: String,
  ) {
    /**
     * The string value, not the constant name, is what is sent as etat_facture_ouverte.
     */
    NOUVELLE_FACTURE("nouvelle_facture"),
    MODIFICATION_FACTURE("modification_facture"),
  }
}
