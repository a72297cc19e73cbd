/*
 * Declares the events the card limit amount screen can raise, here an alert for an amount above
 * the maximum.
 */
package fr.solbera.wallet.limit.manage.amount

import fr.solbera.wallet.limit.model.LimitViewItem

sealed class CardLimitAmountActionEvent {
    data class ShowAlertLimitSuperiorToMaxLimit(val limitViewItem: LimitViewItem) : CardLimitAmountActionEvent()
}
