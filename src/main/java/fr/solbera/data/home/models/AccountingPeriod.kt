/*
 * Holds an accounting period's start and end dates, read from snake_case JSON keys; either date
 * may be absent.
 */
package fr.solbera.data.home.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.Date

@JsonClass(generateAdapter = true)
data class AccountingPeriod(
    @Json(name = "start_date")
    val startDate: Date? = null,
    @Json(name = "end_date")
    val endDate: Date? = null,
)
