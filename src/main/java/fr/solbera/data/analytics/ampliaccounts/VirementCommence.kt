/*
 * Amplitude event virement_commence that records where the transfer started: the caller passes a
 * SourceVirement constant, and that constant's string is stored in the event properties under
 * source_virement.
 */
package fr.solbera.data.analytics.ampliaccounts

import com.amplitude.core.events.BaseEvent

class VirementCommence(sourceVirement: SourceVirement) : BaseEvent() {
    /**
     * The value string, not the constant name, is what gets reported, so changing a value changes
     * the tracked data.
     */
    enum class SourceVirement(val value: String) {
        ME_REMBOURSER("me_rembourser"),
        PAYER("payer"),
        ACTION_RAPIDE("action_rapide"),
        BOUTON_COMPTES("bouton_comptes"),
        PROFIL_BENEFICIAIRE("profil_beneficiaire"),
        SALAIRE_PRESIDENT("salaire_president"),
        PREMIER_VIREMENT("premier_virement"),
        VIREMENT_GROUPE("virement_groupe"),
        VIREMENT_A_VENIR("virement_a_venir"),
        PAGE_VIREMENT("page_virement")
    }

    init {
        eventType = "virement_commence"
        eventProperties = mutableMapOf("source_virement" to sourceVirement.value)
    }
}
