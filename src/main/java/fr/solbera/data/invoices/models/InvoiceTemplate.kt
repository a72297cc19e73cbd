/*
 * Invoice layout choices, which Moshi serializes by their constant names.
 */
package fr.solbera.data.invoices.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class InvoiceTemplate {
    SIMPLE,
    ADVANCED,
    E_INVOICE
}
