/*
 * Handles a row's delete button by reporting its transfer initiation id, then closing the swiped
 * row.
 */
package fr.solbera.wallettransfer.transferInitiations.list

import androidx.compose.runtime.MutableFloatState
import fr.solbera.data.wallettransfer.models.TransferInitiationItem

private class DeleteTransferInitiationAction(
    private val onDeletedClicked: (Long) -> Unit,
    private val transferInitiations: List<TransferInitiationItem>,
    private val index: Int,
    private val offsetX: MutableFloatState,
) : () -> Unit {
    override fun invoke() {
        onDeletedClicked(transferInitiations[index].transferInitiation.id)
        // Setting the offset to zero slides the row back to its closed position.
        offsetX.floatValue = 0f
    }
}
