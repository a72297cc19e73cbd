/*
 * Two balance methods; Moshi's built-in enum adapter matches them by constant name.
 */
package fr.solbera.data.customers.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class CustomerBalanceMethod {
    ACCOUNTING_ANNOTATION,
    INVOICE_STATUS
}
