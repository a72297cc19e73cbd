/*
 * Amplitude event tva_detail_vu recording which VAT detail was viewed.
 */
package fr.solbera.data.analytics.ampliaccounts

import com.amplitude.core.events.BaseEvent

class TvaDetailVu(
    tvaDetailType: TvaDetailType
) : BaseEvent() {

    /**
     * Two cases are defined, for example COLLECTEE is sent as collectee.
     */
    enum class TvaDetailType(val value: String) {
        COLLECTEE("collectee"),
        DEDUCTIBLE("deductible"),
    }

    init {
        eventType = "tva_detail_vu"
        eventProperties = mutableMapOf(
            "tva_detail_type" to tvaDetailType.value
        )
    }

}
