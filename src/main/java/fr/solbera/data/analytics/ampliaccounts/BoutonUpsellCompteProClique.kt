/*
 * Builds an Amplitude event recording which page an upsell button click came from, sent as one
 * string property.
 */
package fr.solbera.data.analytics.ampliaccounts

import com.amplitude.core.events.BaseEvent

/**
 * The private no-argument constructor means callers must always supply a page source.
 */
class BoutonUpsellCompteProClique private constructor() : BaseEvent() {
    constructor(pageSourceSujet: PageSourceSujet) : this() {
        eventType = "bouton_upsell_compte_pro_clique"
        eventProperties =
            mutableMapOf("page_source_sujet" to pageSourceSujet.value)
    }

    enum class PageSourceSujet(val value: String) {
        MOBILE("mobile"),
        COMPTES("comptes"),
        DEPENSES("depenses"),
        DOCUMENTS("documents")
    }
}
