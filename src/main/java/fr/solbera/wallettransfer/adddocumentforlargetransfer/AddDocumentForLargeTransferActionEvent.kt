/*
 * Sealed set of screen actions, holding one object that asks to open the add-document dialog.
 */
package fr.solbera.wallettransfer.adddocumentforlargetransfer

sealed class AddDocumentForLargeTransferActionEvent {
    data object OpenAddDocumentForLargeTransferDialog : AddDocumentForLargeTransferActionEvent()
}
