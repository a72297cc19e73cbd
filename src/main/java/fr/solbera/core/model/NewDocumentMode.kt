/*
 * Parcelable sealed modes for capturing a new document: return it to the caller, upload one or
 * several, or upload and match it to an entity.
 */
package fr.solbera.core.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class NewDocumentMode : Parcelable {
    @Parcelize
    data object TakeAndReturnSingleDocument : NewDocumentMode()

    @Parcelize
    data object TakeAndUploadSingleDocumentSynchronously : NewDocumentMode()

    /**
     * Every target id defaults to null, so any subset of links can be given, including none.
     */
    @Parcelize
    data class TakeUploadAndMatchDocumentToEntity(
        val transactionId: Long? = null,
        val transactionImputationId: Long? = null,
        val scheduledTransferId: Long? = null,
        val scheduledTransferDocumentsIds: List<Long>? = null,
        val accountantRequestId: Long? = null
    ) : NewDocumentMode()

    @Parcelize
    data object TakeAndUploadMultipleDocuments : NewDocumentMode()
}
