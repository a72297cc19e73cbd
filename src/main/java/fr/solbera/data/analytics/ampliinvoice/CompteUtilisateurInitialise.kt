package fr.solbera.data.analytics.ampliinvoice

import y0.AnalyticsEvent

class CompteUtilisateurInitialise : AnalyticsEvent() {
    init {
        // This event takes no parameters. Only the type string is set at construction.
        setEventType("compte_utilisateur_initialise")
    }
}
