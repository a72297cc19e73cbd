/*
 * Amplitude event transaction_scindee, with only its type set and no properties.
 */
package fr.solbera.data.analytics.ampliaccounts

import com.amplitude.core.events.BaseEvent

class TransactionScindee(
) : BaseEvent() {

    init {
        eventType = "transaction_scindee"
    }

}
