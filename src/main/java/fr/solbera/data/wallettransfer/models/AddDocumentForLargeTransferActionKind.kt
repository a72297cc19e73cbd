/*
 * Lists the kinds of action that a large-transfer document step declares.
 */
package fr.solbera.data.wallettransfer.models

enum class AddDocumentForLargeTransferActionKind {
    CHOICE,
    DOCUMENT_PICKER,
    DOCUMENT_UPLOAD,
}
