/*
 * Holds one quotation read from JSON by a Moshi-generated adapter, with the snake_case keys mapped
 * to camelCase fields. The status flags below are derived from status alone.
 */
package fr.solbera.data.quotations.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import fr.solbera.core.model.Tag

import java.math.BigDecimal
import java.util.Date

@JsonClass(generateAdapter = true)
data class Quotation(
    val status: QuotationStatus,
    val id: Long,
    val title: String?,
    val number: Long,
    @Json(name = "emission_date") val emissionDate: Date,
    @Json(name = "client_name") val clientName: String,
    @Json(name = "total_excluding_taxes") val totalExcludingTaxes: BigDecimal,
    @Json(name = "total_including_taxes") val totalIncludingTaxes: BigDecimal,
    val comment: String?,
    val tags: List<Tag> = emptyList()
) {
    /**
     * REFUSED has no flag of its own, so a refused quotation reads false on all three flags.
     */
    val isSaved: Boolean
        get() = status == QuotationStatus.SAVED

    val isAccepted: Boolean
        get() = status == QuotationStatus.ACCEPTED

    val isCancelled: Boolean
        get() = status == QuotationStatus.CANCELLED
}
