/*
 * Carries the dashboard's total and pending due amounts and the due-before date, each of them
 * optional.
 */
package fr.solbera.data.dashboards.models

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize
import java.math.BigDecimal
import java.util.Date

/**
 * The JSON keys total_due, due_pending and due_before map onto these renamed properties.
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class DashboardHeader(
    @Json(name = "total_due") val totalVatAmount: BigDecimal? = null,
    @Json(name = "due_pending") val pendingVatAmount: BigDecimal? = null,
    @Json(name = "due_before") val dueDate: Date? = null
) : Parcelable
