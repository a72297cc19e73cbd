/*
 * Amplitude event for an added comment. It records the kind of item commented on and whether it
 * came from the to-do page.
 */
package fr.solbera.data.analytics.ampliinvoice

import com.amplitude.core.events.BaseEvent

class CommentaireAjoute(
    commentaireAppliqueSur: CommentaireAppliqueSur,
    sourcePageAFaire: Boolean,
) : BaseEvent() {
    init {
        eventType = "commentaire_ajoute"
        // Both keys are always present, since neither parameter is nullable. The boolean is stored
        // as a Boolean, not as text.
        eventProperties = HashMap(
            mapOf(
                "commentaire_applique_sur" to commentaireAppliqueSur.value,
                "source_page_a_faire" to sourcePageAFaire,
            ),
        )
    }

    /**
     * The value string of each constant, not its name, is what gets sent as
     * `commentaire_applique_sur`.
     */
    enum class CommentaireAppliqueSur(val value: String) {
        TRANSACTIONS("transactions"),
        DOCUMENTS("documents"),
        FACTURES_INVOICE("factures_Invoice"),
        FRAIS_A_REMBOURSER("frais_a_rembourser"),
        FRAIS_KILOMETRIQUES("frais_kilometriques"),
        DEVIS("devis"),
        NOTE_DE_FRAIS("note_de_frais"),
    }
}
