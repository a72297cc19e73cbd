/*
 * Screen states: Initial carries no data, while TransferInitiations carries the computed list view
 * and whether a security code is set.
 */
package fr.solbera.wallettransfer.transferInitiations.list

import fr.solbera.wallettransfer.transferInitiations.list.models.TransferInitiationsView

sealed class TransferInitiationsViewState {

    data object Initial : TransferInitiationsViewState()

    data class TransferInitiations(
        val transferInitiationsView: TransferInitiationsView,
        val hasEnabledSecurity: Boolean,
    ) : TransferInitiationsViewState()
}
