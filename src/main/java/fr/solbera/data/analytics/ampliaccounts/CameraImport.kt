package fr.solbera.data.analytics.ampliaccounts

import y0.a_2

class CameraImport private constructor() : a_2() {
    constructor(
        cameraMode: String,
        nombreFichierSelectionne: String,
        typeImport: String,
    ) : this() {
        eventType = "camera_import"
        eventProperties =
            mapOf(
                "camera_mode" to cameraMode,
                "nombre_fichier_selectionne" to nombreFichierSelectionne,
                "type_import" to typeImport
            )
    }
}
