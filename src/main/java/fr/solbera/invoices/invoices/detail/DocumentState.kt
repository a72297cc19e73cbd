/*
 * Models a document load as in progress, failed, or yielding a file.
 */
package fr.solbera.invoices.invoices.detail

import java.io.File

sealed class DocumentState {
    data object Loading : DocumentState()
    data object Error : DocumentState()
    data class Document(val file: File) : DocumentState()
}
