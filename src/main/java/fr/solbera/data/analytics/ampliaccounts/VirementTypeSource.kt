/*
 * Amplitude event virement_type_source with one property, virement_source, set from the string of
 * the chosen VirementSource constant.
 */
package fr.solbera.data.analytics.ampliaccounts

import com.amplitude.core.events.BaseEvent

class VirementTypeSource(virementSource: VirementSource) : BaseEvent() {
    enum class VirementSource(val value: String) {
        /**
         * Sends the literal text "null" rather than leaving the property out, so the key is always
         * present.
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
