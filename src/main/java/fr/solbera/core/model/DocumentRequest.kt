/*
 * Pairs a capture mode with an optional category, both defaulted when omitted.
 */
package fr.solbera.core.model

data class DocumentRequest(
    val newDocumentMode: NewDocumentMode = NewDocumentMode.TakeAndUploadMultipleDocuments,
    val documentCategoryIdentifier: DocumentCategoryIdentifier? = null
)
