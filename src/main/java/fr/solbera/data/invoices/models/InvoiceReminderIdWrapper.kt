/*
 * Holds one id so that a JSON reference is read and written as {"id": n}.
 */
package fr.solbera.data.invoices.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class InvoiceReminderIdWrapper(
    val id: Long
)
