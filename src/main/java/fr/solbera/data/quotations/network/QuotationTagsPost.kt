/*
 * Moshi request body with a quotation's id and its full tag list, built from a QuotationFull by
 * from.
 */
package fr.solbera.data.quotations.network

import com.squareup.moshi.JsonClass
import fr.solbera.core.model.Tag
import fr.solbera.data.quotations.models.QuotationFull

@JsonClass(generateAdapter = true)
data class QuotationTagsPost(
    val id: Long?,
    val tags: List<Tag>,
) {
    companion object {
        fun from(quotation: QuotationFull) = QuotationTagsPost(quotation.id, quotation.tags)
    }
}
