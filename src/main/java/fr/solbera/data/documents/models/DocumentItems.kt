/*
 * Models document list entries: a document, a category, or a positioned placeholder whose category
 * may be null.
 */
package fr.solbera.data.documents.models

sealed class DocumentItems {
    data class DocumentItem(val document: Document) : DocumentItems()
    data class OpenDocumentCategory(val documentCategory: DocumentCategory) : DocumentItems()
    data class DocumentSkeleton(val position: Int, val documentCategory: DocumentCategory?) : DocumentItems()
}
