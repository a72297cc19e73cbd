/*
 * Builds an Amplitude camera-send event whose property map always holds the camera mode, and holds
 * each optional flag or the document type only when a value is given.
 */
package fr.solbera.data.analytics.ampliaccounts

import com.amplitude.core.events.BaseEvent

class CameraEnvoi private constructor() : BaseEvent() {
    constructor(
        cameraMode: String,
        avecCommentaire: Boolean? = null,
        avecTag: Boolean? = null,
        avecTransaction: Boolean? = null,
        typeDocument: TypeDocument? = null,
    ) : this() {
        eventType = "camera_envoi"
        // A null argument leaves its key out of the map instead of storing null; for example,
        // CameraEnvoi("x", avecTag = false) yields only camera_mode and avec_tag=false.
        eventProperties =
            mutableMapOf<String, Any?>().apply {
                avecCommentaire?.let { put("avec_commentaire", it) }
                avecTag?.let { put("avec_tag", it) }
                avecTransaction?.let { put("avec_transaction", it) }
                put("camera_mode", cameraMode)
                typeDocument?.let { put("type_document", it.value) }
            }
    }

    /**
     * Each constant's value string, not its name, is what the event sends.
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
