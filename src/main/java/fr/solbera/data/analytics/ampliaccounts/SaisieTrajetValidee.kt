/*
 * Amplitude event saisie_trajet_validee that records how the trip distance was entered.
 */
package fr.solbera.data.analytics.ampliaccounts

import com.amplitude.core.events.BaseEvent

class SaisieTrajetValidee(
    modeDeSaisieTrajet: ModeDeSaisieTrajet
) : BaseEvent() {

    /**
     * The two modes are a computed distance and a manual distance, for example DISTANCE_MANUELLE
     * sends distance_manuelle.
     */
    enum class ModeDeSaisieTrajet(val value: String) {
        CALCUL_GMAPS("calcul_gmaps"),
        DISTANCE_MANUELLE("distance_manuelle"),
    }

    init {
        eventType = "saisie_trajet_validee"
        eventProperties = mutableMapOf(
            "mode_de_saisie_trajet" to modeDeSaisieTrajet.value
        )
    }

}
