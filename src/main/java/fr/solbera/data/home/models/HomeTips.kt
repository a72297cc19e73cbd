/*
 * Moshi model of the server's tip flags. Its JSON names match the keys of the non-local TipItem
 * objects one for one, so a tip can be looked up by its key. Every flag defaults to false, so a
 * field missing from the JSON decodes as false rather than failing.
 */
package fr.solbera.data.home.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HomeTips(
    @Json(name = "create_digitalized_card") val addCardToGooglePay: Boolean = false,
    @Json(name = "multi_bank_account") val addBankAccount: Boolean = false,
    @Json(name = "first_transfer") val makeTransfer: Boolean = false,
    @Json(name = "shooting_mode") val shootingMode: Boolean = false,
    @Json(name = "receipt_certification_info") val probativeValue: Boolean = false,
    @Json(name = "create_invoice") val createInvoice: Boolean = false,
    @Json(name = "create_quotation") val createQuotation: Boolean = false,
    @Json(name = "create_client") val addCustomer: Boolean = false,
    @Json(name = "invoice_first_number_alterable") val invoiceFirstNumberAlterable: Boolean = false,
)
