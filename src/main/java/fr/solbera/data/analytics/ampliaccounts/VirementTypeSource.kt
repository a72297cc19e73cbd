package fr.solbera.data.analytics.ampliaccounts

import y0.a_2

class VirementTypeSource(virementSource: VirementSource) : a_2() {
    enum class VirementSource(val value: String) {
        /**
         * NULL sends the text "null", not a null value.
         */
        NULL("null"),
        DEVICE("device"),
        GED("ged"),
        DRAG_DROP("drag_drop"),
        CAMERA("camera")
    }

    init {
        eventType = "virement_type_source"
        eventProperties = mutableMapOf("virement_source" to virementSource.value)
    }
}
