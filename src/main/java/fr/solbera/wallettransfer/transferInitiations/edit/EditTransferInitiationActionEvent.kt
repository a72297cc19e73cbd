/*
 * One-off events for the edit screen; the only case, Error, carries the throwable from a failed
 * update that validateChanges reports.
 */
package fr.solbera.wallettransfer.transferInitiations.edit

import androidx.compose.runtime.internal.StabilityInferred

sealed class EditTransferInitiationActionEvent {

    @StabilityInferred(parameters = 0)
    data class Error(val throwable: Throwable) : EditTransferInitiationActionEvent()
}
