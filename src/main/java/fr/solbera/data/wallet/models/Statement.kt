/*
 * Statement entry holding an id and an emission date. Parsing the Date needs a Date adapter
 * registered on the Moshi instance, because Moshi has no built-in one.
 */
package fr.solbera.data.wallet.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.Date

@JsonClass(generateAdapter = true)
data class Statement(
    val id: Long,
    @Json(name = "emission_date") val emissionDate: Date
)
