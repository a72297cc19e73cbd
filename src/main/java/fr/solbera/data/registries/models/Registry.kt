/*
 * One registry entry for an invoice, read and written through a Moshi-generated adapter. The JSON
 * keys operation_type and registry_type map to paymentMethod and invoiceLineCategory. Only date,
 * paymentMethod and comment may be omitted, and they default to null.
 */
package fr.solbera.data.registries.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import fr.solbera.core.model.IdWrapper
import fr.solbera.data.invoiceglobal.models.InvoiceLineCategoryValue
import java.math.BigDecimal
import java.util.Date

@JsonClass(generateAdapter = true)
data class Registry(
    val company: IdWrapper,
    val label: RegistryLabel,
    val amount: BigDecimal,
    val date: Date? = null,
    @Json(name = "operation_type") val paymentMethod: RegistryPaymentMethodValue? = null,
    @Json(name = "registry_type") val invoiceLineCategory: InvoiceLineCategoryValue,
    val comment: String? = null,
    @Json(name = "invoice_id") val invoiceId: Long,
)
