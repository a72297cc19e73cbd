/*
 * Builds an Amplitude document-added event with the sourcePageAFaire flag always set and the
 * document type added only when given.
 */
package fr.solbera.data.analytics.ampliaccounts

import com.amplitude.core.events.BaseEvent

class DocumentAjoute private constructor() : BaseEvent() {
    constructor(sourcePageAFaire: Boolean, typeDocument: TypeDocument? = null) : this() {
        eventType = "document_ajoute"
        // Example: DocumentAjoute(true) produces only source_page_a_faire=true; passing
        // TypeDocument.IK also adds type_document="ik".
        eventProperties =
            mutableMapOf<String, Any?>().apply {
                put("source_page_a_faire", sourcePageAFaire)
                typeDocument?.let { put("type_document", it.value) }
            }
    }

    /**
     * Nested in this class, so a CameraEnvoi.TypeDocument value cannot be passed here without
     * mapping it.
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
