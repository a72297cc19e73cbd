/*
 * One-shot screen actions; its single case carries an error to show in a snackbar.
 */
package fr.solbera.wallet.manage.card.virtual.settings

sealed class ManageCardActionEvent {
    data class ShowErrorSnackBar(
        val throwable: Throwable
    ) : ManageCardActionEvent()
}
