package fr.solbera.wallettransfer.detail

/**
 * Represents all actions that [TransferDetailScreenContainer] can handle
 * and react.
 */
sealed class TransferDetailActionEvent {
    /** Action to show that the label set by the user is invalid. */
    data object ShowInvalidLabelError : TransferDetailActionEvent()
}
