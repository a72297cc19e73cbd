/*
 * Immutable state for the recap screen, replaced through copy on each update.
 */
package fr.solbera.wallet.order.recap

import fr.solbera.data.wallet.models.CardDeliveryAddress

data class OrderCardRecapViewState(
    val cardDeliveryAddress: CardDeliveryAddress,
    val showLoading: Boolean = false,
    val isAddressValidated: Boolean? = null,
)
