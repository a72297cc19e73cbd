package fr.solbera.dashboards

import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.formatter.ValueFormatter
import fr.solbera.core.utils.Formats
import fr.solbera.core.utils.capitalized
import java.util.Date
import kotlin.math.roundToInt

internal class DashboardDateValueFormatter(
    val dates: List<Date>,
) : ValueFormatter() {
    /**
     * Called when a value from an axis is to be formatted
     * before being drawn. For performance reasons, avoid excessive calculations
     * and memory allocations inside this method.
     *
     * @param value the value to be formatted
     * @param axis  the axis the value belongs to
     * @return The month of the date at the rounded index, or an empty string
     */
    override fun getAxisLabel(
        value: Float,
        axis: AxisBase?,
    ): String {
        // The axis value is rounded to the nearest index, e.g. 2.6 gives dates[3]. An index that
        // is out of range or negative gives an empty label.
        val formatDate =
            dates.getOrNull(value.roundToInt())?.let {
                Formats.monthFormat.capitalized().format(it)
            }
        return formatDate?.trim() ?: ""
    }
}
