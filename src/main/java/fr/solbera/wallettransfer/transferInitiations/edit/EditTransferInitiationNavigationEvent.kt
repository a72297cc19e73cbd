/*
 * Navigation requests from the edit screen; the only case carries the stored transfer initiation,
 * pushed by validateChanges after the update succeeds.
 */
package fr.solbera.wallettransfer.transferInitiations.edit

import androidx.compose.runtime.internal.StabilityInferred
import fr.solbera.data.wallettransfer.models.TransferInitiation

sealed class EditTransferInitiationNavigationEvent {

    @StabilityInferred(parameters = 0)
    data class GoToTransferInitiationScreen(
        val transferInitiation: TransferInitiation,
    ) : EditTransferInitiationNavigationEvent()
}
