package fr.solbera.data.analytics.ampliaccounts

import y0.a_2

/**
 * Event with no properties; the constructor sets only the type string.
 */
class DemandeVirement25KEnvoye : a_2() {
    init {
        eventType = "demande_virement_25k_envoye"
    }
}
