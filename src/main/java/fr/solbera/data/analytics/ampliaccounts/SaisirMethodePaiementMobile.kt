package fr.solbera.data.analytics.ampliaccounts

import y0.AnalyticsEvent

class SaisirMethodePaiementMobile(
) : AnalyticsEvent() {

    init {
        // Type string only; the empty constructor admits no per-instance data.
        eventType = "saisir_methode_paiement_mobile"
    }

}
