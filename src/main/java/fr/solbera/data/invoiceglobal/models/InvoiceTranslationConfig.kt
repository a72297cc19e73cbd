/*
 * Carries the per-country texts for invoices, quotations and payment reminders: headers, footers,
 * mail subjects and bodies, and conditions. Moshi parses it through a generated adapter, and @Json
 * maps the snake_case keys to properties; the dunning_* keys fill the reminder properties.
 */
package fr.solbera.data.invoiceglobal.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import fr.solbera.core.model.Company
import fr.solbera.data.customers.models.Country

/**
 * Only country lacks a default. A payload without it fails to parse, while any other missing key
 * leaves its property null.
 */
@JsonClass(generateAdapter = true)
data class InvoiceTranslationConfig(
    val id: Long? = null,
    val company: Company? = null,
    val country: Country,
    val header: String? = null,
    val footer: String? = null,
    @Json(name = "invoice_mail_subject") val invoiceMailSubject: String? = null,
    @Json(name = "invoice_mail_body") val invoiceMailBody: String? = null,
    @Json(name = "invoice_payment_condition") val invoicePaymentCondition: String? = null,
    @Json(name = "quotation_validity_period") val quotationValidityPeriod: String? = null,
    @Json(name = "quotation_mail_subject") val quotationMailSubject: String? = null,
    @Json(name = "quotation_mail_body") val quotationMailBody: String? = null,
    @Json(name = "quotation_acceptance_conditions") val quotationAcceptanceConditions: String? = null,
    @Json(name = "dunning_invoice_mail_subject") val invoiceReminderMailSubject: String? = null,
    @Json(name = "dunning_invoice_mail_body") val invoiceReminderMailBody: String? = null,
    @Json(name = "dunning_balance_mail_subject") val customerReminderMailSubject: String? = null,
    @Json(name = "dunning_balance_mail_body") val customerReminderMailBody: String? = null,
)
