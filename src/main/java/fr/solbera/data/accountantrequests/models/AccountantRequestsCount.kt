/*
 * Holds per-category request counts read from JSON under snake_case keys, leaving any absent key
 * null. It derives totals that count each null as zero.
 */
package fr.solbera.data.accountantrequests.models

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class AccountantRequestsCount(
    // Numbers of requests
    @Json(name = "assessment")
    val balanceSheetRequestsCount: Int? = null,

    @Json(name = "messages")
    val messageRequestsCount: Int? = null,

    @Json(name = "documents")
    val documentRequestsCount: Int? = null,

    @Json(name = "information_needed")
    val informationRequestsCount: Int? = null,
) : Parcelable {

    val totalRequestsCount: Int
        get() {
            return (balanceSheetRequestsCount ?: 0) + (messageRequestsCount ?: 0) + (documentRequestsCount ?: 0) + (informationRequestsCount ?: 0)
        }

    /**
     * This is the full total minus the balance sheet count. For example, 2 assessment, 1 message,
     * null documents and 3 information give 6 for the full total but 4 here.
     */
    val totalRequestsCountByTransactionTarget: Int
        get() {
            return (messageRequestsCount ?: 0) + (documentRequestsCount ?: 0) + (informationRequestsCount ?: 0)
        }
}
