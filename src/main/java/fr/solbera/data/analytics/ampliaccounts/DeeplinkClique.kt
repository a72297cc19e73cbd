/*
 * Builds an Amplitude deeplink-click event from two enums, sending each constant's value string as
 * a required property.
 */
package fr.solbera.data.analytics.ampliaccounts

import com.amplitude.core.events.BaseEvent

class DeeplinkClique private constructor() : BaseEvent() {
    constructor(
        identifiantDuLien: IdentifiantDuLien,
        typeDeeplink: TypeDeeplink,
    ) : this() {
        // The event type and both property keys begin with capital letters and are sent exactly as
        // written.
        eventType = "Deeplink_clique"
        eventProperties =
            mutableMapOf(
                "Identifiant_du_lien" to identifiantDuLien.value,
                "Type_deeplink" to typeDeeplink.value
            )
    }

    enum class IdentifiantDuLien(val value: String) {
        DEMANDE_COMPTABLE("Demande_comptable"),
        JUSTIFICATION_CB_A_AJOUTER("Justification_CB_a_ajouter"),
        UPSELL("upsell"),
        MFA("MFA")
    }

    /**
     * Values differ in case, for example Notification versus mail.
     */
    enum class TypeDeeplink(val value: String) {
        NOTIFICATION("Notification"),
        MAIL("mail")
    }
}
