/*
 * Builds an Amplitude camera-import event carrying three required string properties, each passed
 * through unchanged.
 */
package fr.solbera.data.analytics.ampliaccounts

import com.amplitude.core.events.BaseEvent

class CameraImport private constructor() : BaseEvent() {
    constructor(
        cameraMode: String,
        nombreFichierSelectionne: String,
        typeImport: String,
    ) : this() {
        eventType = "camera_import"
        // The file count arrives as a String, so it is sent as text, not as a number.
        eventProperties =
            mutableMapOf(
                "camera_mode" to cameraMode,
                "nombre_fichier_selectionne" to nombreFichierSelectionne,
                "type_import" to typeImport
            )
    }
}
