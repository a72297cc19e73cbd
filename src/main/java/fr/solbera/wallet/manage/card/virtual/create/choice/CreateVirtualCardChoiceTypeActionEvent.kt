/*
 * Screen event asking for an error snackbar built from a Throwable.
 */
package fr.solbera.wallet.manage.card.virtual.create.choice

sealed class CreateVirtualCardChoiceTypeActionEvent {
    data class ShowErrorSnackbar(
        val throwable: Throwable
    ) : CreateVirtualCardChoiceTypeActionEvent()
}
