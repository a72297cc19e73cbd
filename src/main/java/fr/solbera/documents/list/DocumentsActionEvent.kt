/*
 * Events for the list screen: an error, or a new-OCR document count.
 */
package fr.solbera.documents.list

sealed class DocumentsActionEvent {

    data class Error(val throwable: Throwable) : DocumentsActionEvent()

    data class ShowDocumentsNewOcrSnackbar(val documentsNewOcrCount: Int) : DocumentsActionEvent()
}
