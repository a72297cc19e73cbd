/*
 * Moshi request body carrying a quotation's id and comment, copied from a QuotationFull by from.
 */
package fr.solbera.data.quotations.network

import com.squareup.moshi.JsonClass
import fr.solbera.data.quotations.models.QuotationFull

@JsonClass(generateAdapter = true)
data class QuotationCommentPost(val id: Long?, val comment: String?) {
    companion object {
        fun from(quotation: QuotationFull) = QuotationCommentPost(quotation.id, quotation.comment)
    }
}
