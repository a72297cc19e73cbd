/*
 * Only navigation event: open the transfer screen with a prepared transfer.
 */
package fr.solbera.newdocument.uploadsingledocument

import fr.solbera.data.transfer.common.Transfer

sealed class UploadSingleDocumentNavigationEvent {
  data class GoToTransferScreen(val transfer: Transfer) : UploadSingleDocumentNavigationEvent()
}
