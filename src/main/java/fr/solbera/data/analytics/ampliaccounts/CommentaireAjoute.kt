/*
 * Builds an Amplitude comment-added event with two required properties: the target category's
 * string value and the sourcePageAFaire flag.
 */
package fr.solbera.data.analytics.ampliaccounts

import com.amplitude.core.events.BaseEvent

class CommentaireAjoute private constructor() : BaseEvent() {
    constructor(
        commentaireAppliqueSur: CommentaireAppliqueSur,
        sourcePageAFaire: Boolean,
    ) : this() {
        eventType = "commentaire_ajoute"
        // Both properties are always present, and the flag is stored as a Boolean, not as text.
        eventProperties =
            mutableMapOf(
                "commentaire_applique_sur" to commentaireAppliqueSur.value,
                "source_page_a_faire" to sourcePageAFaire
            )
    }

    enum class CommentaireAppliqueSur(val value: String) {
        TRANSACTIONS("transactions"),
        DOCUMENTS("documents"),
        /**
         * This value mixes case, so it is sent exactly as written, with a capital I.
         */
        FACTURES_INVOICE("factures_Invoice"),
        FRAIS_A_REMBOURSER("frais_a_rembourser"),
        FRAIS_KILOMETRIQUES("frais_kilometriques"),
        DEVIS("devis"),
        NOTE_DE_FRAIS("note_de_frais")
    }
}
