/*
 * Amplitude event that sends only a fixed event type and no properties.
 */
package fr.solbera.data.analytics.ampliinvoice

import com.amplitude.core.events.BaseEvent

public class ErrorMethodePAiementMobile public constructor(
 ) : BaseEvent() {
  init {
    eventType = "error_methode_p\ufeffaiement_mobile"
  }
}
