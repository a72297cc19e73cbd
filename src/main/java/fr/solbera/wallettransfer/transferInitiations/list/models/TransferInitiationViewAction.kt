/*
 * Bundles the callbacks a transfer-initiation list hands its view: toggling an item's selection, a
 * Long-keyed delete, confirming, and opening an item.
 */
package fr.solbera.wallettransfer.transferInitiations.list.models

import fr.solbera.data.wallettransfer.models.TransferInitiationItem

data class TransferInitiationViewAction(
    val onCheckedChanged: (TransferInitiationItem, Boolean) -> Unit,
    val onDeletedClicked: (Long) -> Unit,
    val onConfirmClicked: () -> Unit,
    val onItemClicked: (TransferInitiationItem) -> Unit,
)
