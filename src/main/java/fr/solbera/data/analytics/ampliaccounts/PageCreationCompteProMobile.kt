/*
 * Amplitude event page_creation_compte_pro_mobile, with only its type set and no properties.
 */
package fr.solbera.data.analytics.ampliaccounts

import com.amplitude.core.events.BaseEvent

class PageCreationCompteProMobile(
) : BaseEvent() {

    init {
        eventType = "page_creation_compte_pro_mobile"
    }

}
