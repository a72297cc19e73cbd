/*
 * Invoice schedule model that Moshi reads from JSON and that Android can pass around as a
 * Parcelable or Serializable.
 */
package fr.solbera.data.invoices.models

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import fr.solbera.core.data.api.moshi.SerializeNull
import java.io.Serializable
import java.util.Date
import kotlinx.parcelize.Parcelize

/**
 * Parcelize builds the Parcelable code from the constructor; schedule_day has no default, so JSON
 * without it fails to parse.
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class InvoiceSchedule(
    val id: Long? = null,
    @Json(name = "schedule_day")
    val day: Int,
    @Json(name = "ended_at")
    @SerializeNull
    val monthYear: Date? = null
) : Parcelable, Serializable
