/*
 * Wraps the counts under the JSON key to_do_counts. The field is non-null with no default, so a
 * response missing that key fails to parse.
 */
package fr.solbera.data.accountantrequests.models

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class AccountantRequestsCountGet(
    @Json(name = "to_do_counts")
    val accountantRequestsCount: AccountantRequestsCount,
) : Parcelable
