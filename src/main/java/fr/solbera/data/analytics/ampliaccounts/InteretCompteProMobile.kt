package fr.solbera.data.analytics.ampliaccounts

import com.amplitude.core.events.BaseEvent

/**
 *
 * Nomenclature Event Tracking Amplitude
 *
 * Clic sur le CTA Upsell compte pro mobile
 * Type d'evenement : Action Utilisateur / Interaction UI
 *
 *
 * Purpose: Clic sur le CTA Upsell compte pro mobile
 */
public class InteretCompteProMobile(
    clicSourceComptePersoMobile: ClicSourceComptePersoMobile,
    offreActuelle: String,
) : BaseEvent() {
    init {
        eventType = "interet_compte_pro_mobile"
        // Property keys are literal strings and stay exactly as spelled, capital C included;
        // offreActuelle is passed through unchanged.
        eventProperties = mutableMapOf("Clic_source_compte_perso_mobile" to clicSourceComptePersoMobile.value, "offre_actuelle" to
                    offreActuelle)
    }

    public enum class ClicSourceComptePersoMobile(public val `value`: String) {
        UPSELL("upsell"),
        ITEM_COMPTE_PRO("item_compte_pro"),
    }
}
