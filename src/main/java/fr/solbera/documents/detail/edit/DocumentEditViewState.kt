/*
 * States the edit screen renders: loading, the document with its filtered metadata and currency
 * choices, or an error whose cause may be null.
 */
package fr.solbera.documents.detail.edit

import fr.solbera.data.documents.models.Document
import fr.solbera.data.documents.models.DocumentMetadata

sealed class DocumentEditViewState {
    data object Loading : DocumentEditViewState()
    data class DocumentEdit(
        val document: Document,
        val metadata: List<DocumentMetadata>?,
        val currencies: List<String>
    ) : DocumentEditViewState()
    data class Error(val throwable: Throwable?) : DocumentEditViewState()
}
