/*
 * Immutable snapshot of the five notification switches, rebuilt with copy on every change.
 */
package fr.solbera.wallet.notification

data class NotificationSettingsViewState(
    val walletDebtorPayoutNotification: Boolean,
    val walletPayinValidatedNotification: Boolean,
    val walletTransactionAuthorizedNotification: Boolean,
    val walletCardTransactionRefusedNotification: Boolean,
    val walletCardThresholdLimitNotification: Boolean
)
