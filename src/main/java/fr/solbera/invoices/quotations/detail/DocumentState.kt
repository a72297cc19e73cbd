/*
 * Holds a document's load state: Loading, then either the fetched file or Error.
 */
package fr.solbera.invoices.quotations.detail

import java.io.File

sealed class DocumentState {
    data class Document(
        val file: File,
    ) : DocumentState()

    data object Loading : DocumentState()

    data object Error : DocumentState()
}
