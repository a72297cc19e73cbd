package fr.solbera.data.analytics.ampliaccounts

import y0.a_2

class VirementEnvoye : a_2() {
    init {
        // Carries no properties. Only eventType identifies this event.
        eventType = "virement_envoye"
    }
}
