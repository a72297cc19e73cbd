/*
 * Debit or credit side of a customer timeline document, decoded by name.
 */
package fr.solbera.data.customers.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class CustomerTimelineDocumentDirection {
    DEBIT, CREDIT
}
