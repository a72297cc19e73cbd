package fr.solbera.data.analytics.ampliaccounts

import y0.a_2

/**
 * Event with no properties; the constructor sets only the type string.
 */
class ClicPasInteresseCompteProMobile : a_2() {
    init {
        eventType = "clic_pas_interesse_compte_pro_mobile"
    }
}
