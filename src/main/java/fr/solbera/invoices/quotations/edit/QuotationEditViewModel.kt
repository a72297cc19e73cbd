package fr.solbera.invoices.quotations.edit

import fr.solbera.data.invoices.models.VatTotal
import fr.solbera.core.model.VatType
import fr.solbera.data.quotations.models.QuotationFull
import fr.solbera.invoices.common.deliveryaddress.models.ClientDeliveryAddress

import java.math.BigDecimal

private fun QuotationFull.getClientDeliveryAddress(): ClientDeliveryAddress? {
    // Null only when all four parts are missing.
    if (clientDeliveryAddress == null && clientDeliveryCity == null && clientDeliveryPostalCode == null && clientDeliveryCountry == null) {
        return null
    }
    return ClientDeliveryAddress(
        clientDeliveryAddress,
        clientDeliveryCity,
        clientDeliveryPostalCode,
        clientDeliveryCountry
    )
}

private fun QuotationFull.getQuotationCustomer(): QuotationCustomer {
    return client?.let { QuotationCustomer.Customer(it.id, clientName!!) }
        ?: QuotationCustomer.NoCustomer
}

private fun Map<String, VatTotal>.toTotalsPerVatType(vatTypes: List<VatType>): Map<VatType, BigDecimal> {
    return entries.associate { (code, totals) ->
        val matchingVatType = vatTypes.first { it.code == code }
        matchingVatType to totals.vatAmount
    }
        // Entries ordered by VAT rate
        .toSortedMap { vatType, otherVatType -> -otherVatType.resolveRate()!!.compareTo(vatType.resolveRate()) }
}
