package fr.solbera.invoices.invoices.edit

import fr.solbera.core.model.VatType
import fr.solbera.data.invoices.models.InvoiceFull
import fr.solbera.data.invoices.models.VatTotal
import fr.solbera.invoices.common.deliveryaddress.models.ClientDeliveryAddress

import java.math.BigDecimal

/**
 * A non-null client with a null clientName throws here.
 */
internal fun InvoiceFull.getInvoiceCustomer(): InvoiceCustomer = when (client) {
    null -> InvoiceCustomer.NoCustomer
    else -> InvoiceCustomer.Customer(client!!.id, clientName!!)
}

internal fun InvoiceFull.getClientDeliveryAddress(): ClientDeliveryAddress? = when {
    clientDeliveryAddress != null
        || clientDeliveryCity != null
        || clientDeliveryPostalCode != null
        || clientDeliveryCountry != null -> ClientDeliveryAddress(
        clientDeliveryAddress,
        clientDeliveryCity,
        clientDeliveryPostalCode,
        clientDeliveryCountry
    )
    else -> null
}

internal fun Map<String, VatTotal>.toTotalsPerVatType(vatTypes: List<VatType>): Map<VatType, BigDecimal?> {
    // Every key must match a VatType code, or first() throws.
    return mapKeys { (key, _) ->
        vatTypes.first { vatType ->
            vatType.code == key
        }
    }.mapValues { entry -> entry.value.vatAmount }
        .let { totalPerVatType ->
            totalPerVatType.toSortedMap { o1, o2 ->
                return@toSortedMap -o2.resolveRate()!!.compareTo(o1.resolveRate())
            }
        }
}
