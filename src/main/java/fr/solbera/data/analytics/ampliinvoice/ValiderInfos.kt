package fr.solbera.data.analytics.ampliinvoice

import y0.AnalyticsEvent

/**
 * This event carries only an event type and sets no properties.
 */
class ValiderInfos : AnalyticsEvent() {

    init {
        setEventType("valider_infos")
    }
}
