/*
 * An Amplitude event with a fixed event type and no properties.
 */
package fr.solbera.data.analytics.ampliaccounts

import com.amplitude.core.events.BaseEvent

class BoutonAjouteLabelClique : BaseEvent() {
    init {
        eventType = "bouton_ajoute_label_clique"
    }
}
