/*
 * Sealed set of one-off events for the notification settings screen; its only case is an error
 * carrying its throwable.
 */
package fr.solbera.wallet.notification

sealed class NotificationSettingsActionEvent {
    data class Error(val throwable: Throwable) : NotificationSettingsActionEvent()
}
