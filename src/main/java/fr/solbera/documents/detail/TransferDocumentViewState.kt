/*
 * The transfer screen is in Loading until the fetch settles, then in Document. A Document's family
 * and file are null when they were not obtained.
 */
package fr.solbera.documents.detail

import fr.solbera.data.documents.models.DocumentFileFamily
import java.io.File

sealed class TransferDocumentViewState {

    data class Document(
        val documentFileFamily: DocumentFileFamily?,
        val documentFile: File?,
        val showLoading: Boolean
    ) : TransferDocumentViewState()

    data object Loading : TransferDocumentViewState()
}
