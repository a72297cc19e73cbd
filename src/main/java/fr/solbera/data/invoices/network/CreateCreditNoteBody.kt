/*
 * Moshi request body for creating a credit note: an optional emission date, and a cancel-invoice
 * flag that is false unless set.
 */
package fr.solbera.data.invoices.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.Date

@JsonClass(generateAdapter = true)
data class CreateCreditNoteBody(
    @Json(name = "emission_date")
    val emissionDate: Date? = null,
    @Json(name = "cancel_invoice")
    val cancelInvoice: Boolean = false,
)
