/*
 * Geographic scope of a VAT exoneration, read from JSON by constant name.
 */
package fr.solbera.data.customers.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class InvoicingVatExonerationArea {
    WORLD, EUROPE, FRANCE
}
