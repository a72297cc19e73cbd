/*
 * Two snackbar actions; only the general error variant allows a null throwable.
 */
package fr.solbera.wallettransfer.transfer

sealed class TransferActionEvent {
    data object ShowLargeTransferWithSchedulingErrorSnackBar : TransferActionEvent()
    data class ShowErrorSnackBar(val throwable: Throwable?) : TransferActionEvent()
}
