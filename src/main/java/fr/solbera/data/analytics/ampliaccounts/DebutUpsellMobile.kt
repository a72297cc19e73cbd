package fr.solbera.data.analytics.ampliaccounts

import y0.a_2

class DebutUpsellMobile private constructor() : a_2() {
    constructor(offreActuelle: String, offreSelectionnee: String) : this() {
        eventType = "debut_upsell_mobile"
        // Key casing differs between the two properties, and both keys are sent exactly as
        // written.
        eventProperties =
            mapOf(
                "offre_actuelle" to offreActuelle,
                "Offre_selectionnee" to offreSelectionnee
            )
    }
}
