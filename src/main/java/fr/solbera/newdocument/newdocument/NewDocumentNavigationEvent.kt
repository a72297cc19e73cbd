/*
 * Lists the targets of the new-document flow as a sealed hierarchy, so a when over them can be
 * exhaustive; each case carries what its destination needs, such as a document file, a refund
 * transfer with an optional category, an upload count or work request ids.
 */
package fr.solbera.newdocument.newdocument

import fr.solbera.core.model.DocumentCategoryIdentifier
import fr.solbera.data.transfer.common.NewDocumentRefundTransfer
import java.io.File
import java.util.UUID

sealed class NewDocumentNavigationEvent {
    data class ReturnDocument(val documentFile: File) : NewDocumentNavigationEvent()
    data class GoToTransferScreen(val transfer: NewDocumentRefundTransfer, val documentCategoryIdentifier: DocumentCategoryIdentifier?) : NewDocumentNavigationEvent()
    data class FinishNewDocumentFlow(val nbUploadedDocuments: Int) : NewDocumentNavigationEvent()
    data class GoToUploadSingleDocumentScreen(val workRequestIds: List<UUID>) : NewDocumentNavigationEvent()
    data class GotoLinkPhoneIntroScreen(val isPhoneLinked: Boolean) : NewDocumentNavigationEvent()
}
