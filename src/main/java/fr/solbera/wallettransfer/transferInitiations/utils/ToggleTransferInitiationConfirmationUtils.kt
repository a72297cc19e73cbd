/*
 * Decides what toggling one transfer initiation's confirmation flag produces: a request to show a
 * dialog when the item is flagged high-amount, or otherwise a new list with that item's flag set.
 * The input list is never modified; callers act on whichever result subtype comes back.
 */
package fr.solbera.wallettransfer.transferInitiations.utils

import fr.solbera.data.wallettransfer.models.TransferInitiationItem

class ToggleTransferInitiationConfirmationUtils() {
    operator fun invoke(
        transferInitiationItem: TransferInitiationItem,
        isToBeConfirmed: Boolean,
        transferInitiations: List<TransferInitiationItem>,
    ): ToggleTransferInitiationConfirmationResult {
        // A high-amount item short-circuits before any list work, so its flag stays unchanged
        // until the dialog path handles it.
        if (transferInitiationItem.isHighAmount) {
            return ToggleTransferInitiationConfirmationResult.ShowDialog
        }
        return ToggleTransferInitiationConfirmationResult.UpdatedList(
            transferInitiations.map {
                // Items match by transfer initiation id, not by equality, so every entry sharing
                // that id gets the new flag.
                if (it.transferInitiation.id == transferInitiationItem.transferInitiation.id) {
                    it.copy(isToBeConfirmed = isToBeConfirmed)
                } else {
                    it
                }
            },
        )
    }

    sealed class ToggleTransferInitiationConfirmationResult {
        data object ShowDialog : ToggleTransferInitiationConfirmationResult()

        data class UpdatedList(val updatedTransferInitiations: List<TransferInitiationItem>) : ToggleTransferInitiationConfirmationResult()
    }
}
