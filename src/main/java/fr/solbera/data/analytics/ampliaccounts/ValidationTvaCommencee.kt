/*
 * Amplitude event validation_tva_commencee recording how the VAT validation flow was entered.
 */
package fr.solbera.data.analytics.ampliaccounts

import com.amplitude.core.events.BaseEvent

class ValidationTvaCommencee(validationTvaAcces: ValidationTvaAcces) : BaseEvent() {
    /**
     * Three entry routes are defined, for example DEEPLINK_SMS is sent as deeplink_sms.
     */
    enum class ValidationTvaAcces(val value: String) {
        DIRECT("direct"),
        EMAIL_LINK("email_link"),
        DEEPLINK_SMS("deeplink_sms"),
    }

    init {
        eventType = "validation_tva_commencee"
        eventProperties = mutableMapOf("validation_tva_acces" to validationTvaAcces.value)
    }
}
