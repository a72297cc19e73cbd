/*
 * Holds invoice totals per status read from JSON; both checks ignore total and draft.
 */
package fr.solbera.data.invoices.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class InvoicesCount(
    val total: Long,
    val draft: Long,
    val saved: Long,
    val sent: Long,
    val paid: Long,
    val cancelled: Long,
) {
    fun hasNeverSavedAnInvoice() = saved + sent + cancelled + paid == 0L

    /**
     * With saved 1 and sent 1 this gives false, since their sum reaches 2.
     */
    fun isFirstInvoiceNumberEditable() = saved + sent < 2 && paid + cancelled == 0L
}
