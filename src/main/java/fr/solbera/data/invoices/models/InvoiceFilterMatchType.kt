/*
 * Filter choice by match state: ALL holds nulls, while MATCHED and NOT_MATCHED pair a boolean with
 * a label.
 */
package fr.solbera.data.invoices.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
enum class InvoiceFilterMatchType(val isMatched: Boolean?, val value: String?) : Parcelable {
    ALL(null, null),
    MATCHED(true, "Reliées"),
    NOT_MATCHED(false, "Non Reliées");
}
