/*
 * Builds an Amplitude document-detail event whose only property, optional, is the document type's
 * string value.
 */
package fr.solbera.data.analytics.ampliaccounts

import com.amplitude.core.events.BaseEvent

class DetailDocumentAccede private constructor() : BaseEvent() {
    constructor(typeDocument: TypeDocument? = null) : this() {
        eventType = "detail_document_accede"
        // With no type given, the map stays empty, so the event carries an empty property map
        // rather than a null one.
        eventProperties =
            mutableMapOf<String, Any?>().apply {
                typeDocument?.let { put("type_document", it.value) }
            }
    }

    /**
     * Holds the same constants and values as the TypeDocument enums in the other event classes,
     * but is a separate type.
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
