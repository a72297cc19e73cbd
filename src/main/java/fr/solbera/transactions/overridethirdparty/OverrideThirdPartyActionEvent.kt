/*
 * One-off event telling the screen to show an error snackbar.
 */
package fr.solbera.transactions.overridethirdparty

sealed class OverrideThirdPartyActionEvent {
    data class ShowErrorSnackBar(val throwable: Throwable) : OverrideThirdPartyActionEvent()
}
