/*
 * Amplitude event that sends only its fixed event type and no properties.
 */
package fr.solbera.data.analytics.ampliinvoice

import com.amplitude.core.events.BaseEvent

public class InscriptionDemaree public constructor(
 ) : BaseEvent() {
  init {
    eventType = "inscription_demaree"
  }
}
