/*
 * Filter choice by amount sign: ALL has a null sign, and the others carry positive or negative.
 */
package fr.solbera.data.invoices.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
enum class InvoiceFilterAmountType(val sign: String?) : Parcelable {
    ALL(null),
    INVOICES("positive"),
    CREDITS("negative");
}
