package fr.solbera.data.analytics.ampliaccounts

import y0.a_2

/**
 * Event with no properties; the constructor sets only the type string.
 */
class ContactCompteProAppelMobile : a_2() {
    init {
        eventType = "contact_compte_pro_appel_mobile"
    }
}
