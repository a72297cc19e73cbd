/*
 * Sealed, parcelable set of transfer document variants: a known RIB given as an optional file
 * and/or URL with a loading flag, a newly picked document or RIB file, or an existing Document to
 * match.
 */
package fr.solbera.data.transfer.common

import android.os.Parcelable
import fr.solbera.core.model.DocumentCategoryIdentifier
import fr.solbera.data.documents.models.Document
import java.io.File
import kotlinx.parcelize.Parcelize

sealed class TransferDocument : Parcelable {

    @Parcelize
    data class ExistingRib(
        val file: File? = null,
        val fileUrl: String? = null,
        val isLoading: Boolean = false,
    ) : TransferDocument()

    /**
     * isPdf defaults to a case-sensitive extension check, so report.pdf gives true but REPORT.PDF
     * gives false.
     */
    @Parcelize
    data class NewDocument(
        val file: File,
        val isPdf: Boolean = file.extension == "pdf",
        val documentCategoryIdentifier: DocumentCategoryIdentifier? = null,
    ) : TransferDocument()

    @Parcelize
    data class NewRib(
        val file: File,
        val isPdf: Boolean = file.extension == "pdf",
    ) : TransferDocument()

    @Parcelize
    data class DocumentToMatch(
        val document: Document,
    ) : TransferDocument()
}
