/*
 * Screen states for the delivery address form: a loading marker and a mutable data class holding
 * the field values and one error flag per field.
 */
package fr.solbera.invoices.common.deliveryaddress

import fr.solbera.data.customers.models.Country

sealed class ClientDeliveryAddressViewState {
    data object Loading : ClientDeliveryAddressViewState()

    /**
     * The fields are var so the view model can edit one instance in place; the error flags start
     * false.
     */
    data class ClientDeliveryAddress(

        var clientDeliveryAddress: String? = null,
        var clientDeliveryPostalCode: String? = null,
        var clientDeliveryCity: String? = null,
        var clientDeliveryCountry: Country? = null,
        var clientDeliveryEnabled: Boolean? = false,
        var showClientDeliveryAddressError: Boolean = false,
        var showClientDeliveryPostalCodeAddressError: Boolean = false,
        var showClientDeliveryCountryAddressError: Boolean = false,
        var showClientDeliveryCityAddressError: Boolean = false,
    ) : ClientDeliveryAddressViewState()
}
