/*
 * Carries threshold, amount and max as BigDecimal values, decoded from JSON by a generated Moshi
 * adapter and parcelable.
 */
package fr.solbera.data.dashboards.models

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize
import java.math.BigDecimal

@JsonClass(generateAdapter = true)
@Parcelize
data class DashboardVatThresholdDataValue(
    val threshold: BigDecimal,
    val amount: BigDecimal,
    val max: BigDecimal,
) : Parcelable
