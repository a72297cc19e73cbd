package fr.solbera.data.analytics.ampliinvoice

import com.amplitude.core.events.BaseEvent

/**
 * Événement envoyé à l'envoi d'une facture.
 *
 * @param identifiantChronosDeLaFacture l'identifiant chronos de la facture envoyée
 */
public class FactureEnvoyee public constructor(
  identifiantChronosDeLaFacture: String? = null,
 ) : BaseEvent() {
  init {
    eventType = "facture_envoyee"

    // The map starts empty, so with no identifier, eventProperties is an empty map rather than
    // null.
    this.eventProperties = mutableMapOf<String, Any?>(
      ).also { map ->
          if (identifiantChronosDeLaFacture != null) {
              map["identifiant_chronos_de_la_facture"] = identifiantChronosDeLaFacture
          }
      }
  }
}
