/*
 * Navigation events; GoToTransferScreen carries the prepared Transfer that the next screen opens
 * with.
 */
package fr.solbera.wallettransfer.choosetransferkind

import fr.solbera.data.transfer.common.Transfer

sealed class ChooseTransferKindNavigationEvent {
    data class GoToTransferScreen(val transfer: Transfer) : ChooseTransferKindNavigationEvent()
}
