package fr.solbera.data.analytics.ampliaccounts

import y0.AnalyticsEvent

class TransactionScindee(
) : AnalyticsEvent() {

    init {
        // Carries no properties; every instance records only this type string.
        eventType = "transaction_scindee"
    }

}
