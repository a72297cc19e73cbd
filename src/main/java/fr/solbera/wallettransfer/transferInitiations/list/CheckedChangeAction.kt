/*
 * Binds one row's checkbox toggle to the shared checked-change callback, passing that row's item.
 */
package fr.solbera.wallettransfer.transferInitiations.list

import fr.solbera.data.wallettransfer.models.TransferInitiationItem

private class CheckedChangeAction(
    private val onCheckedChanged: (TransferInitiationItem, Boolean) -> Unit,
    private val transferInitiations: List<TransferInitiationItem>,
    private val index: Int,
) : (Boolean) -> Unit {
    override fun invoke(checked: Boolean) {
        // Throws if index is outside the list.
        onCheckedChanged(transferInitiations[index], checked)
    }
}
