/*
 * Holds one dashboard VAT declaration entry, decoded from JSON by a Moshi-generated adapter and
 * passed between Android components as a Parcelable.
 */
package fr.solbera.data.dashboards.models

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize
import java.math.BigDecimal
import java.util.Date

/**
 * Only date is required: the adapter fails without it, while id, amount and status default to
 * null.
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class DashboardVatData(
    @Json(name = "vat_declaration_id") val id: Long? = null,
    val date: Date,
    val amount: BigDecimal? = null,
    val status: DashboardVatDataStatus? = null,
) : Parcelable
