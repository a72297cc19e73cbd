package fr.solbera.data.analytics.ampliinvoice

import com.amplitude.core.events.BaseEvent

/**
 * @param clicSourceComptePersoMobile depuis quel endroit l'utilisateur clique
 * @param offreActuelle l'offre actuelle de l'utilisateur
 */
public class InteretCompteProMobile public constructor(
  clicSourceComptePersoMobile: ClicSourceComptePersoMobile,
  offreActuelle: String,
) : BaseEvent() {
  init {
    eventType = "interet_compte_pro_mobile"

    // Both properties are required and always sent. Keys are used exactly as written, including
    // the capital C of the first, so changing the case changes the property name.
    this.eventProperties = mutableMapOf<String, Any?>(
        "Clic_source_compte_perso_mobile" to clicSourceComptePersoMobile.value, 
        "offre_actuelle" to offreActuelle
      )
  }

  /**
   * depuis quel endroit l'utilisateur clique
   *
   * @property value
   */
  public enum class ClicSourceComptePersoMobile(
    public val `value`: String,
  ) {
    UPSELL("upsell"),
    ITEM_COMPTE_PRO("item_compte_pro"),
  }
}
