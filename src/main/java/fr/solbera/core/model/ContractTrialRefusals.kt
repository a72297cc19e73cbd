/*
 * Holds the refused trial dates; an absent refusal_dates gives an empty list.
 */
package fr.solbera.core.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.Date

@JsonClass(generateAdapter = true)
data class ContractTrialRefusals(
    @Json(name = "refusal_dates") val refusalDates: List<Date> = emptyList()
)
