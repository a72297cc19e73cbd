/*
 * Holds what the list view renders: the items, the selected count, a preformatted total amount
 * string and the footer's visibility.
 */
package fr.solbera.wallettransfer.transferInitiations.list.models

import fr.solbera.data.wallettransfer.models.TransferInitiationItem

data class TransferInitiationsView(
    val transferInitiations: List<TransferInitiationItem>,
    val totalSelected: Int,
    val totalAmount: String,
    val isFooterVisible: Boolean,
)
