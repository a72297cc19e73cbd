package fr.solbera.data.analytics.ampliaccounts

import y0.a_2

/**
 * Event with no properties; the constructor sets only the type string.
 */
class ConseillerEmailContacte : a_2() {
    init {
        eventType = "conseiller_email_contacte"
    }
}
