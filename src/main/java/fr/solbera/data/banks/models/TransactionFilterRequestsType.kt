/*
 * Lists the kinds of request a transaction filter can select, each tied to a fixed string. Unlike
 * the other filters, it has no ALL entry, and value is never null.
 */
package fr.solbera.data.banks.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
enum class TransactionFilterRequestsType(val value: String) : Parcelable {
    MESSAGE("thread_bank_transaction"),
    DOCUMENT("accountant_detail_request_receipt"),
    INFORMATION("information_needed"),
}
