/*
 * Lists invoice number formats, each holding a pattern string as its key, with no generated Moshi
 * adapter.
 */
package fr.solbera.data.invoiceglobal.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class InvoiceNumberTemplate(val key: String) {
    YEAR_MONTH_DAY_PADDED_NUMBER("YYYY-MM-DD-XXXXXX"),
    YEAR_MONTH_PADDED_NUMBER("YYYY-MM-XXXXXX"),
    YEAR_PADDED_NUMBER("YYYY-XXXXXX"),
    PADDED_NUMBER("XXXXXX"),
    NUMBER("X");
}
