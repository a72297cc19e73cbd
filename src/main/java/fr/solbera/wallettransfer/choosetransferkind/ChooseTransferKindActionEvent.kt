/*
 * One-shot events for this screen; Error carries the failure to report.
 */
package fr.solbera.wallettransfer.choosetransferkind

sealed class ChooseTransferKindActionEvent {
    data class Error(val error: Throwable) : ChooseTransferKindActionEvent()
}
