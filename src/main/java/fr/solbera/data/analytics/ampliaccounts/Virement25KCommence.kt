package fr.solbera.data.analytics.ampliaccounts

import y0.a_2

class Virement25KCommence : a_2() {
    init {
        // Fixed snake_case event name. No eventProperties are set for this event.
        eventType = "virement_25k_commence"
    }
}
