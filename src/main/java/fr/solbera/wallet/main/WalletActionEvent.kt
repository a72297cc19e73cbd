/*
 * Closed set of actions the wallet screen can request: opening a URL or a RIB PDF link, reporting
 * a throwable, copying an IBAN, and showing card-status dialogs or snackbars. Because the class is
 * sealed, an exhaustive when needs no else branch.
 */
package fr.solbera.wallet.main

sealed class WalletActionEvent {
  data class OpenWebView(val url: String) : WalletActionEvent()
  data class OpenRib(val ribPdfUrl: String) : WalletActionEvent()
  data class Error(val throwable: Throwable) : WalletActionEvent()

  data class CopyIban(val iban: String) : WalletActionEvent()
  data object ShowWalletCardDestroyedByManagerDialog : WalletActionEvent()
  data object ShowWalletCardLockedByManagerDialog : WalletActionEvent()
  data object ShowWalletCardBlockedDialog : WalletActionEvent()
  data object ShowWalletCardBlockedSnackbar : WalletActionEvent()
  data object ShowWalletCardBlockedOnlinePaymentsDialog : WalletActionEvent()
  data object ShowWalletCardBlockedOnlinePaymentsSnackbar : WalletActionEvent()
}
