/*
 * Six supported countries, each holding a two-letter code; Moshi codegen generates no adapter for
 * this enum.
 */
package fr.solbera.invoices.common.settings.global.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class CountryCode(val code: String) {
    FRANCE("FR"),
    ITALY("IT"),
    GREAT_BRITAIN("GB"),
    SPAIN("ES"),
    GERMANY("DE"),
    PORTUGAL("PT")
}
