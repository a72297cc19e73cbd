/*
 * With no generated adapter, Moshi's built-in enum adapter maps JSON strings to these exact names.
 */
package fr.solbera.data.quotations.models

import com.squareup.moshi.JsonClass

/**
 * Status of a quotation.
 */
@JsonClass(generateAdapter = false)
enum class QuotationStatus {
    SAVED,
    ACCEPTED,
    REFUSED,
    CANCELLED;
}
