/*
 * One dashboard pie slice, read from JSON through a Moshi-generated adapter and passed between
 * Android components as a Parcelable.
 */
package fr.solbera.data.dashboards.models

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize
import java.math.BigDecimal

@JsonClass(generateAdapter = true)
@Parcelize
data class DashboardCustomPieData(
    val name: String? = null,
    val amount: BigDecimal,
    val percentage: Float,
) : Parcelable
