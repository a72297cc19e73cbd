/*
 * Sets up line, bar and pie charts for a dashboard from DashboardParameters. The line and bar
 * versions hide the legend and description, turn off zoom and highlighting, and style both axes.
 * They take the x range and labels from the first data set's dates only, build the chart data, and
 * when there are more than six dates they limit the visible range and scroll toward the current
 * month. Both split points at the current month: line series are cut into a solid part and a
 * dashed part, and bar charts pass each set's current-or-later indexes to
 * DashboardBarChartRenderer. The pie version makes one slice per data set.
 */
package fr.solbera.dashboards

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.ColorUtils

import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry

import fr.solbera.components.extension.px
import fr.solbera.core.utils.AmountFormatter
import fr.solbera.core.utils.getMonthId

import java.math.BigDecimal
import java.util.Date

fun LineChart.initDashboard(
    dashboardParameters: DashboardParameters,
    amountFormatter: AmountFormatter,
    onClickListener: View.OnClickListener? = null
) {
    // Empty when there are no data sets or the first set has null dates. With one data set on a
    // single date, the x range below becomes -0.05 to 0.05.
    val dates = dashboardParameters.dataSets.firstOrNull()?.dates.orEmpty()

    legend.isEnabled = false

    description.isEnabled = false

    // Dragging matters only when there are more than six points, because only then is the visible
    // range limited further down.
    isDragEnabled = dates.count() > 6
    setScaleEnabled(false)
    setHighlightPerTapEnabled(false)
    setHighlightPerDragEnabled(false)
    setOnClickListener(onClickListener)

    xAxis.apply {
        setDrawGridLines(false)
        setDrawAxisLine(false)
        position = XAxis.XAxisPosition.BOTTOM
        textSize = 11F
        textColor = ContextCompat.getColor(context, R.color.grey_n_3)
        typeface = ResourcesCompat.getFont(context, R.font.nunito_semibold)
        // The axis runs 0.05 past the first and last index, so the end points sit just inside the
        // edges. With 4 dates the range is -0.05 to 3.05.
        axisMinimum = -0.05F
        axisMaximum = dates.count() - 0.95F
        // When the chart scrolls it shows 5 labels. Otherwise it shows one fewer than the number
        // of dates, so 4 dates give 3 labels.
        val visibleLabelCount = if (dates.count() > 6) {
            5
        } else {
            dates.count() - 1
        }
        // Writes the axis label count field directly through reflection
        val labelCountField = AxisBase::class.java.getDeclaredField("mLabelCount")
        // The field is not public, so access has to be enabled before the value can be written.
        labelCountField.isAccessible = true
        labelCountField.set(this, visibleLabelCount)
        isGranularityEnabled = true
        valueFormatter = DashboardDateValueFormatter(dates)
    }

    axisLeft.apply {
        setDrawAxisLine(false)
        gridColor = ContextCompat.getColor(context, R.color.grey_n_4)
        textSize = 11F
        textColor = ContextCompat.getColor(context, R.color.grey_n_3)
        typeface = ResourcesCompat.getFont(context, R.font.nunito_semibold)
        // This is true when any set has null amounts or at least one negative amount. The inner
        // check is true only when every set is non-null and all its numbers are negative. A set
        // whose amounts are all null counts as non-negative here but as all-negative inside. So
        // [[-5,-2]] caps the axis at 0, [[3,-1]] leaves it unchanged, and [[2,4]] starts it at 0.
        if (dashboardParameters.dataSets.any { dataSet ->
                dataSet.amounts?.filterNotNull()?.any { amount -> amount < BigDecimal.ZERO } != false
            }
        ) {
            if (dashboardParameters.dataSets.all { dataSet ->
                    dataSet.amounts?.filterNotNull()?.all { amount -> amount < BigDecimal.ZERO } == true
                }
            ) {
                resetAxisMinimum()
                axisMaximum = 0f
            }
        } else {
            axisMinimum = 0f
            resetAxisMaximum()
        }
        valueFormatter = DashboardMoneyValueFormatter(amountFormatter)
    }
    axisRight.isEnabled = false


    // Each set becomes up to two line data sets (past and future), and these are flattened into
    // one LineData. Labels are numbered from 1.
    data = dashboardParameters.dataSets
        .mapIndexed { index, dataSet ->
            createLine(
                this,
                dataSet.dates,
                dataSet.amounts,
                "Line Data ${index + 1}",
                dataSet.colorStart
            )
        }
        .flatten()
        .let(::LineData)

    if (dates.count() > 6) {
        setVisibleXRangeMaximum(5.1F)

        // Example with 12 dates: the last start index is 12-5.9=6.1. If the current month is at
        // index 8, the view starts at 8-4.9=3.1, so that month sits at the right edge. At index 3
        // the start is 0. If the month is missing, indexOfFirst gives -1, which becomes null, and
        // the view shows the end.
        val currentMonthId = Date().getMonthId()
        dates.indexOfFirst {
            it.getMonthId() == currentMonthId
        }
            .toFloat().takeIf { it >= 0F }.let { indexOfFirstDate ->
                (dates.count() - 5.9F).let { lastVisibleValueIndex ->
                    when {
                        indexOfFirstDate == null -> lastVisibleValueIndex
                        indexOfFirstDate - 5 < 0F -> 0F
                        indexOfFirstDate - 5 < lastVisibleValueIndex -> indexOfFirstDate - 4.9F
                        else -> lastVisibleValueIndex
                    }
                }
            }
            .also { moveViewToX(it) }
    }
}

fun BarChart.initDashboard(
    dashboardParameters: DashboardParameters,
    amountFormatter: AmountFormatter,
    onClickListener: View.OnClickListener? = null
) {
    val dates = dashboardParameters.dataSets.firstOrNull()?.dates.orEmpty()

    legend.isEnabled = false

    description.isEnabled = false

    isDragEnabled = dates.count() > 6
    setScaleEnabled(false)
    setHighlightPerTapEnabled(false)
    setHighlightPerDragEnabled(false)
    setOnClickListener(onClickListener)

    xAxis.apply {
        setDrawGridLines(false)
        setDrawAxisLine(false)
        position = XAxis.XAxisPosition.BOTTOM
        textSize = 11F
        textColor = ContextCompat.getColor(context, R.color.grey_n_3)
        typeface = ResourcesCompat.getFont(context, R.font.nunito_semibold)
        // Running the axis from -0.5 to count-0.5 centers each bar on its integer index.
        axisMinimum = -0.5F
        axisMaximum = dates.count() - 0.5F
        // When scrolling, 6 labels match the visible range of 6 set below. Otherwise there is one
        // label per date.
        val visibleLabelCount = if (dates.count() > 6) {
            6
        } else {
            dates.count()
        }
        // Writes the axis label count field directly through reflection
        val labelCountField = AxisBase::class.java.getDeclaredField("mLabelCount")
        labelCountField.isAccessible = true
        labelCountField.set(this, visibleLabelCount)
        isGranularityEnabled = true
        valueFormatter = DashboardDateValueFormatter(dates)
    }

    axisLeft.apply {
        setDrawAxisLine(false)
        gridColor = ContextCompat.getColor(context, R.color.grey_n_4)
        textSize = 11F
        textColor = ContextCompat.getColor(context, R.color.grey_n_3)
        typeface = ResourcesCompat.getFont(context, R.font.nunito_semibold)
        if (dashboardParameters.dataSets.any { dataSet ->
                dataSet.amounts?.filterNotNull()?.any { it < BigDecimal.ZERO } != false
            }
        ) {
            if (dashboardParameters.dataSets.all { dataSet ->
                    dataSet.amounts?.filterNotNull()?.all { it < BigDecimal.ZERO } == true
                }
            ) {
                resetAxisMinimum()
                axisMaximum = 0F
            }
        } else {
            axisMinimum = 0F
            resetAxisMaximum()
        }
        valueFormatter = DashboardMoneyValueFormatter(amountFormatter)
    }
    axisRight.isEnabled = false


    val barDataSets = dashboardParameters.dataSets.mapIndexed { index, dataSet ->
        createBarDataSet(
            this,
            dataSet.amounts,
            "Bar Data ${index + 1}",
            dataSet.colorStart,
            dataSet.colorEnd
        )
    }

    data = BarData(barDataSets.toList())

    // Each group holds n bars of 0.15 with a space of 0.05 after each, and groupSpace fills the
    // rest. This keeps every group exactly one x unit wide. For 2 sets, groupSpace is
    // 1-0.3-0.1=0.6. So the axis maximum equals the date count, and the labels are centered under
    // each group.
    data.barWidth = 0.15F
    if (barDataSets.size > 1) {
        val groupSpace = 1F - barDataSets.size * 0.15F - barDataSets.size * 0.05F
        data.groupBars(0F, groupSpace, 0.05F)
        xAxis.axisMinimum = 0F
        xAxis.axisMaximum = dates.count() * barData.getGroupWidth(groupSpace, 0.05F)
        xAxis.setCenterAxisLabels(true)
    }

    val currentDate = Date()
    val currentMonthId = currentDate.getMonthId()
    // The corner radius passed to the renderer is 3 when there are at most three dates and 6
    // otherwise, converted through the px extension.
    val minBarSpace = if (dates.count() <= 3) 3F else 6F

    // Sets with null dates get an empty list, so positions in this list match the data sets.
    val markerDatesPositions = dashboardParameters.dataSets.map { dataSet ->
        dataSet.dates?.let { dates ->
            dates.indices.filter { dateIndex ->
                dates[dateIndex].getMonthId() >= currentMonthId
            }
        }.orEmpty()
    }

    // For each data set, the renderer gets the indexes of dates in the current month or later, as
    // dataSetsDashedBarsIndexes.
    renderer =
        DashboardBarChartRenderer(
            chart = this,
            animator = animator,
            viewPortHandler = viewPortHandler,
            radius = minBarSpace.px,
            dataSetsDashedBarsIndexes = markerDatesPositions
        )

    if (dates.count() > 6) {
        setVisibleXRangeMaximum(6F)

        // Example with 12 dates: the last start index is 12-6=6. If the current month is at index
        // 8, the view starts at 3 and shows bars 3 to 8, with that month on the right. If the
        // month is missing, the view shows the last six.
        dates.indexOfFirst {
            it.getMonthId() == currentMonthId
        }
        .toFloat().takeIf { it >= 0F }.let { indexOfFirstDate ->
            (dates.count() - 6F).let { lastVisibleValueIndex ->
                when {
                    indexOfFirstDate == null -> lastVisibleValueIndex
                    indexOfFirstDate - 5 < 0F -> 0F
                    indexOfFirstDate - 5 < lastVisibleValueIndex -> indexOfFirstDate - 5
                    else -> lastVisibleValueIndex
                }
            }
        }.also { moveViewToX(it) }
    }
}

fun PieChart.initDashboard(
    dashboardParameters: DashboardParameters,
    onClickListener: View.OnClickListener? = null
) {
    legend.isEnabled = false

    description.isEnabled = false

    isRotationEnabled = false
    setHighlightPerTapEnabled(false)

    setOnClickListener(onClickListener)
    // The hole takes 73 percent of the radius, and a translucent ring radius of 0 removes that
    // ring.
    holeRadius = 73f
    transparentCircleRadius = 0f

    val defaultColor = ContextCompat.getColor(context, R.color.skyblue_n_1)

    // Each slice uses only the first percentage of its set, with null giving 0. The colors list
    // follows the same order as the entries.
    val dataSets = dashboardParameters.dataSets
        .map { it.percentages?.firstOrNull() }
        .map { PieEntry(it?.toFloat() ?: 0F) }
        .let { entries ->
            PieDataSet(entries, "").apply {
                setDrawValues(false)
                sliceSpace = 2f
                colors = dashboardParameters.dataSets.map { it.colorStart ?: defaultColor }
            }
        }.let { PieData(it) }

    data = dataSets
}

private fun createBarDataSet(
    chart: BarChart,
    amounts: List<BigDecimal?>?,
    label: String,
    startColor: Int?,
    endColor: Int?
): BarDataSet {
    val entries = ArrayList<BarEntry>()
    // A null amount becomes a zero bar so that later bars keep their index. A null list gives an
    // empty data set.
    amounts?.withIndex()?.map { entries.add(BarEntry(it.index.toFloat(), it.value?.toFloat() ?: 0F)) }

    val defaultColor = ContextCompat.getColor(chart.context, R.color.skyblue_n_1)

    return BarDataSet(entries, label).apply {
        setDrawValues(false)
        setDrawIcons(false)
        // A null list averages 0.0. A non-null list with no numbers averages NaN, which fails >= 0
        // and takes the negative color order.
        val average = amounts?.filterNotNull()?.map { it.toFloat() }?.average() ?: 0.0
        // A negative average swaps the two gradient colors.
        val color1 = if (average >= 0) startColor ?: defaultColor else endColor ?: defaultColor
        val color2 = if (average >= 0) endColor ?: defaultColor else startColor ?: defaultColor
        setGradientColor(color1, color2)
    }
}

private fun createLine(
    chart: LineChart,
    dates: List<Date>?,
    amounts: List<BigDecimal?>?,
    label: String,
    startColor: Int?
): List<LineDataSet> {
    val dataSets = mutableListOf<LineDataSet>()

    val currentDate = Date()
    // This counts the dates in the current month or later. With 12 amounts and 4 such dates, the
    // past part keeps indexes 0 to 7 and the future part keeps 7 to 11. The shared index 7 joins
    // the solid and dashed lines. Null dates give 0, so the past part covers everything and the
    // future part holds only the last point.
    val lastPastIndex = dates?.count { date -> date.getMonthId() >= currentDate.getMonthId() } ?: 0

    // No non-null amounts average NaN, which counts as not positive.
    val isLineAmountAveragePositive = amounts.orEmpty().filterNotNull().map { it.toFloat() }.average() >= 0

    val pastAmounts = amounts.orEmpty().mapIndexed { index, decimal ->
        if (index <= (amounts?.count() ?: 0) - lastPastIndex - 1) decimal else null
    }
    // A line needs at least two points, so a part with fewer is left out.
    if (pastAmounts.filterNotNull().count() > 1) {
        dataSets += createLineDataSet(chart, pastAmounts, isLineAmountAveragePositive, "$label - Not Dashed", startColor, false)
    }

    val futureAmounts = amounts.orEmpty().mapIndexed { index, decimal ->
        if (index >= (amounts?.count() ?: 0) - lastPastIndex - 1) decimal else null
    }
    if (futureAmounts.filterNotNull().count() > 1) {
        dataSets += createLineDataSet(chart, futureAmounts, isLineAmountAveragePositive, "$label - Dashed", startColor, true)
    }

    return dataSets
}

private fun createLineDataSet(
    chart: LineChart,
    amounts: List<BigDecimal?>,
    isLineAmountAveragePositive: Boolean,
    label: String,
    startColor: Int?,
    dashed: Boolean
): LineDataSet {
    val values = ArrayList<Entry>()
    // Null amounts are skipped, but the index is kept as x, so the points stay aligned with their
    // dates.
    amounts.withIndex().map {
        if (it.value != null) {
            values.add(Entry(it.index.toFloat(), it.value!!.toFloat()))
        }
    }

    val defaultColor = ContextCompat.getColor(chart.context, R.color.skyblue_n_1)

    return LineDataSet(values, label).apply {
        setDrawValues(false)
        setDrawIcons(false)
        setDrawCircles(false)
        setDrawCircleHole(false)
        // This must be set before fillDrawable, because the fill reads color back.
        color = startColor ?: defaultColor
        lineWidth = 3f
        mode = LineDataSet.Mode.HORIZONTAL_BEZIER
        setDrawFilled(true)
        // The fill starts at alpha 153 of 255 and fades to transparent. It fades downward for a
        // positive average and upward for a negative one.
        fillDrawable = with(isLineAmountAveragePositive) {
            GradientDrawable(
                if (this) GradientDrawable.Orientation.TOP_BOTTOM else GradientDrawable.Orientation.BOTTOM_TOP,
                intArrayOf(
                    ColorUtils.setAlphaComponent(color, 153),
                    Color.TRANSPARENT
                )
            )
        }

        if (dashed) {
            // The dashed look marks the current-and-later part built in createLine.
            enableDashedLine(20F, 10F, 0F)
        }
    }
}
