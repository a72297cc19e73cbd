/*
 * Lists the three period kinds; Moshi matches JSON strings to these constant names.
 */
package fr.solbera.data.dashboards.models

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = false)
@Parcelize
enum class DashboardPeriodType : Parcelable {
    LAST_MONTHS,
    CUSTOM_PERIOD,
    CURRENT_ACCOUNTING_PERIOD,
}
