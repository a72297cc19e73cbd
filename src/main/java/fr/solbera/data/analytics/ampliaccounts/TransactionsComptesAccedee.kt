package fr.solbera.data.analytics.ampliaccounts

import y0.AnalyticsEvent

class TransactionsComptesAccedee(
) : AnalyticsEvent() {

    init {
        // Type string only; nothing about the accounts or transactions is attached.
        eventType = "transactions_comptes_accedee"
    }

}
