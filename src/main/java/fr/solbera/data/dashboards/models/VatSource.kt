/*
 * Lists the kinds of record a VAT entry can come from.
 */
package fr.solbera.data.dashboards.models

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * No adapter is generated, so Moshi's built-in enum handling applies: JSON strings must match
 * these constant names exactly.
 */
@JsonClass(generateAdapter = false)
@Parcelize
enum class VatSource : Parcelable {
    BANK_TRANSACTION,
    CASH_REGISTER_CASH_FLOW,
    EXPENSE_REPORT,
    EXTERNAL_INVOICE,
    INVOICE,
    MANUAL_ENTRY,
    RECEIPT
}
