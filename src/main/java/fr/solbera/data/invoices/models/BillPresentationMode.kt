/*
 * Four bill presentation modes, serialized by Moshi without a generated adapter.
 */
package fr.solbera.data.invoices.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class BillPresentationMode {
    FAST,

    STANDARD,

    ADVANCED,

    E_INVOICE,
}
