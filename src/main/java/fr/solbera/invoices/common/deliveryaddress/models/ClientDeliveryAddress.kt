/*
 * Holds a client's delivery address as mutable fields, each optional and null when not set.
 */
package fr.solbera.invoices.common.deliveryaddress.models

import android.os.Parcelable
import fr.solbera.data.customers.models.Country
import kotlinx.parcelize.Parcelize

@Parcelize
data class ClientDeliveryAddress(
    var clientDeliveryAddress: String? = null,
    var clientDeliveryPostalCode: String? = null,
    var clientDeliveryCity: String? = null,
    var clientDeliveryCountry: Country? = null,
) : Parcelable
