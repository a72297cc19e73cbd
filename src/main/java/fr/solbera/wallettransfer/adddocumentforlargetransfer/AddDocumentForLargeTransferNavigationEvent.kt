/*
 * Navigation events leaving this flow: go to the transfer recap with the transfer and an optional
 * linkedRib document, or go to contact support.
 */
package fr.solbera.wallettransfer.adddocumentforlargetransfer

import fr.solbera.data.transfer.common.Transfer
import fr.solbera.data.transfer.common.TransferDocument

sealed class AddDocumentForLargeTransferNavigationEvent {

    data class GoToTransferRecap(val transfer: Transfer, val linkedRib: TransferDocument?) : AddDocumentForLargeTransferNavigationEvent()
    data object GoToContactSupportScreen : AddDocumentForLargeTransferNavigationEvent()
}
