/*
 * Holds quotation counts per status, read from JSON by a Moshi-generated adapter.
 */
package fr.solbera.data.quotations.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class QuotationsCount(
    val total: Long,
    val accepted: Long,
    val cancelled: Long,
    val refused: Long,
    val saved: Long
) {
    /**
     * True only when accepted plus cancelled is zero and saved plus refused is under two. For
     * example, saved 1 and refused 1 gives false.
     */
    val isFirstQuotationNumberEditable: Boolean
        get() = saved + refused < 2 && accepted + cancelled == 0L
}
