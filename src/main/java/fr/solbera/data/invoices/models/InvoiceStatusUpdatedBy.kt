/*
 * Two-valued enum that Moshi reads and writes by constant name.
 */
package fr.solbera.data.invoices.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class InvoiceStatusUpdatedBy {
    TIIMER,
    CHRONOS
}
