package fr.solbera.data.analytics.ampliaccounts

import y0.a_2

class ComptabiliteAFaireAccedee : a_2() {
    init {
        // The type string contains an accented é and is emitted verbatim.
        eventType = "comptabilité_a_faire_accedee"
    }
}
