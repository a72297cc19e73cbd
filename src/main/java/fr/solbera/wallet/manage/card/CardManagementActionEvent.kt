/*
 * Defines the closed set of one-off card management events: mostly payload-free snackbar signals,
 * plus a card-created result and a failure wrapper.
 */
package fr.solbera.wallet.manage.card

/**
 * Being sealed, exhaustive when expressions over this type stop compiling when a subtype is added,
 * until they handle it.
 */
sealed class CardManagementActionEvent {
    data object CardDeleted : CardManagementActionEvent()

    data object ShowSnackbarPaymentOnlineEnabled : CardManagementActionEvent()

    data object ShowSnackbarPaymentOnlineDisabled : CardManagementActionEvent()

    data object ShowSnackbarContactlessPaymentEnabled : CardManagementActionEvent()

    data object ShowSnackbarContactlessPaymentDisabled : CardManagementActionEvent()

    data object ShowSnackbarCardForeignPaymentEnabled : CardManagementActionEvent()

    data object ShowSnackbarCardForeignDisabled : CardManagementActionEvent()

    data object ShowSnackbarCashWithdrawalEnabled : CardManagementActionEvent()

    data object ShowSnackbarCashWithdrawalDisabled : CardManagementActionEvent()

    data object ShowSnackbarCardUnblocked : CardManagementActionEvent()

    data object ShowSnackbarCardUpdated : CardManagementActionEvent()

    data object ShowSnackbarCardUnlocked : CardManagementActionEvent()

    data object ShowSnackbarCardLocked : CardManagementActionEvent()

    data object ShowSnackbarCardDeleted : CardManagementActionEvent()

    /**
     * The two independent flags give four combinations a receiver can distinguish.
     */
    data class ShowSnackbarCardCreated(
        val isLimitMaxReached: Boolean,
        val isEphemeral: Boolean,
    ) : CardManagementActionEvent()

    /**
     * Carries the Throwable unchanged for the receiver to interpret.
     */
    data class Error(
        val error: Throwable,
    ) : CardManagementActionEvent()
}
