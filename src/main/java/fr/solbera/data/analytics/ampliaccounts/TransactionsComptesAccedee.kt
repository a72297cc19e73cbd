/*
 * Amplitude event transactions_comptes_accedee, with only its type set and no properties.
 */
package fr.solbera.data.analytics.ampliaccounts

import com.amplitude.core.events.BaseEvent

class TransactionsComptesAccedee(
) : BaseEvent() {

    init {
        eventType = "transactions_comptes_accedee"
    }

}
