/*
 * Builds an Amplitude document-linked event holding the transactionAvecDemandeComptable flag as a
 * Boolean and, if given, the document type's string value.
 */
package fr.solbera.data.analytics.ampliaccounts

import com.amplitude.core.events.BaseEvent

class DocumentRelie private constructor() : BaseEvent() {
    constructor(
        transactionAvecDemandeComptable: Boolean,
        typeDocument: TypeDocument? = null,
    ) : this() {
        eventType = "document_relie"
        // The flag is always stored, even when false; only a null typeDocument leaves a key out,
        // so DocumentRelie(false) yields one property.
        eventProperties =
            mutableMapOf<String, Any?>().apply {
                put("transaction_avec_demande_comptable", transactionAvecDemandeComptable)
                typeDocument?.let { put("type_document", it.value) }
            }
    }

    /**
     * Sends lowercase values such as releve_bancaire; adding a constant here does not change the
     * matching enums in the other event classes.
     */
    enum class TypeDocument(val value: String) {
        JUSTIFICATIF("justificatif"),
        FRAIS_A_REMBOURSER("frais_a_rembourser"),
        NOTES_FRAIS("notes_frais"),
        IK("ik"),
        FACTURE_VENTE("facture_vente"),
        JURIDIQUE("juridique"),
        SOCIAL_SALARIE("social_salarie"),
        SOCIAL_DIRIGEANT("social_dirigeant"),
        BULLETIN_PAIE("bulletin_paie"),
        RELEVE_BANCAIRE("releve_bancaire"),
        COMPTE_ANNUEL("compte_annuel"),
        DOCUMENT_PERMANENT("document_permanent"),
        AUTRES("autres"),
        FISCAL("fiscal");
    }
}
