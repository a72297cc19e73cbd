package fr.solbera.data.analytics.ampliaccounts

import y0.a_2

class Virement25KEnSavoirPlusConsulte : a_2() {
    init {
        // Event name only. Unlike VirementCommence, no eventProperties are assigned here.
        eventType = "virement_25k_en_savoir_plus_consulte"
    }
}
