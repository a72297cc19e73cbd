/*
 * Moshi model of an invoice reminder, in which the invoice, client and company appear in JSON as
 * nested objects carrying only an id.
 */
package fr.solbera.data.invoices.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.Date

/**
 * Every property is nullable with a null default, so any JSON key may be absent.
 */
@JsonClass(generateAdapter = true)
data class InvoiceReminder(
    val id: Long? = null,
    @Json(name = "invoice")
    val invoiceId: InvoiceReminderIdWrapper? = null,
    @Json(name = "client")
    val customerId: InvoiceReminderIdWrapper? = null,
    @Json(name = "company")
    val companyId: InvoiceReminderIdWrapper? = null,
    @Json(name = "sent_at")
    val sentDate: Date? = null,
    val mail: SendByEmailBody? = null
)
