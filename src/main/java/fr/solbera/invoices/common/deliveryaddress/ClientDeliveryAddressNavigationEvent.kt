/*
 * Navigation events from the delivery address screen; the only one returns the validated address
 * to the previous screen.
 */
package fr.solbera.invoices.common.deliveryaddress

import fr.solbera.invoices.common.deliveryaddress.models.ClientDeliveryAddress

sealed class ClientDeliveryAddressNavigationEvent {
    data class GoBackAfterAddressAdded(
        val clientDeliveryAddress: ClientDeliveryAddress,
    ) : ClientDeliveryAddressNavigationEvent()
}
