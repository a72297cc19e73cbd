/*
 * Turns each kind of Dashboard model into a DashboardParameters value that tells a chart what to
 * draw: its chart type, title, whether to show the left shadow, and one DashboardDataSet per
 * series. The bar and line builders first ask getSubOrFullDashboardDataIndexes which positions to
 * keep. They then filter every series with those same positions so the series stay aligned, and
 * pick colours and legends from the period-comparison options, the customization options or fixed
 * resources. The pie builder instead maps each slice to its own single-value data set, and folds
 * every entry from index 7 on into one extra slice once there are more than eight entries.
 */
package fr.solbera.dashboards

import android.content.Context
import android.os.Parcelable
import androidx.core.content.ContextCompat
import fr.solbera.components.extension.toColor
import fr.solbera.core.utils.Formats
import fr.solbera.core.utils.getMonthId
import fr.solbera.data.dashboards.models.Dashboard
import fr.solbera.data.dashboards.models.DashboardCustomPieData
import fr.solbera.data.dashboards.models.DashboardCustomizationDataSet
import fr.solbera.data.dashboards.models.DashboardVatDataStatus
import java.math.BigDecimal
import java.util.Date
import kotlinx.parcelize.Parcelize

/**
 * Parcelable, so it can be written to a Parcel as a whole, including each data set. dataSets is
 * ordered series by series. In the bar and line builders below, every set in it shares the same
 * filtered date positions.
 */
@Parcelize
data class DashboardParameters(
    val type: DashboardType,
    val title: String?,
    val showLeftShadow: Boolean,
    val dataSets: List<DashboardDataSet>
) : Parcelable

/**
 * Pie slice threshold. With more than this many entries, the slices at index 0 to 6 (this value
 * minus 1 of them) are kept, and each entry from index 7 on is merged into one extra slice, giving
 * exactly this many slices.
 */
private const val DASHBOARD_CUSTOM_PIE_INDEX_TO_ADD_OTHER = 8

/**
 * Builds up to three series, one per list in dashboard.data; lists 1 and 2 are optional. With a
 * period comparison (yearsBackCount > 0), colours come from periodComparison.colors by position
 * and legends show each series' first and last kept month. Otherwise colours and legends come from
 * customization.datasets at the same position. dashboard.data must hold at least one list, because
 * first() throws on an empty one.
 */
fun getDashboardCustomParameters(
    context: Context,
    dashboard: Dashboard.Custom,
    isSubDashboard: Boolean = false
): DashboardParameters {
    val options = dashboard.options
    val periodComparison = options?.periodComparison
    // Missing options or a missing comparison count as zero years back, which sends every colour
    // and legend below to the customization branch.
    val yearsBackCount = periodComparison?.yearsBackCount ?: 0
    val customization = options?.customization

    // Indexes of the displayed entries, computed on the first data list
    val dataIndexes = getSubOrFullDashboardDataIndexes(
        dashboardData = dashboard.data.first().map { data -> data.date },
        isSubDashboard = isSubDashboard
    )

    // Every series is filtered with the positions computed on list 0, so entries in lists 1 and 2
    // are matched to list 0's by index. A kept entry with a null amount throws at the !! below.
    val firstData = dashboard.data.first().filterIndexed { index, _ -> dataIndexes.contains(index) }
    val firstDates = firstData.map { it.date }
    val firstAmounts = firstData.map { it.amount!! }
    // The same colour is used as both colorStart and colorEnd, so the series gets a flat colour
    // rather than a gradient.
    val firstColor = if (yearsBackCount > 0) {
        periodComparison?.colors?.firstOrNull()?.toColor()
    } else {
        customization?.datasets?.firstOrNull()?.color?.toColor()
    }
    val firstDataSet = DashboardDataSet(
        firstDates,
        amounts = firstAmounts,
        colorStart = firstColor,
        colorEnd = firstColor,
        legend = if (yearsBackCount > 0) {
            // The period legend spans the first and last kept dates, so on a sub dashboard it
            // names the six-entry window rather than the whole list. firstDates must not be empty
            // here, or first() throws.
            context.getString(
                R.string.dashboard_legend_period,
                Formats.monthYearFormatWithSlashes.format(firstDates.first()),
                Formats.monthYearFormatWithSlashes.format(firstDates.last())
            )
        } else {
            customization?.datasets?.firstOrNull()?.title
        }
    )

    // getOrNull keeps this series optional. With fewer than two lists, its dates and amounts are
    // null, and the legend's let yields null as well.
    val secondData = dashboard.data.getOrNull(1)?.filterIndexed { index, _ -> dataIndexes.contains(index) }
    val secondDates = secondData?.map { it.date }
    val secondAmounts = secondData?.map { it.amount!! }
    val secondColor = if (yearsBackCount > 0) {
        periodComparison?.colors?.getOrNull(1)?.toColor()
    } else {
        customization?.datasets?.getOrNull(1)?.color?.toColor()
    }
    val secondDataSet = DashboardDataSet(
        secondDates,
        amounts = secondAmounts,
        colorStart = secondColor,
        colorEnd = secondColor,
        legend = if (yearsBackCount > 0) {
            secondDates?.let { dates ->
                context.getString(
                    R.string.dashboard_legend_period,
                    Formats.monthYearFormatWithSlashes.format(dates.first()),
                    Formats.monthYearFormatWithSlashes.format(dates.last())
                )
            }
        } else {
            customization?.datasets?.getOrNull(1)?.title
        }
    )

    val thirdData = dashboard.data.getOrNull(2)?.filterIndexed { index, _ -> dataIndexes.contains(index) }
    val thirdDates = thirdData?.map { it.date }
    val thirdAmounts = thirdData?.map { it.amount!! }
    val thirdColor = if (yearsBackCount > 1) {
        periodComparison?.colors?.getOrNull(2)?.toColor()
    } else {
        customization?.datasets?.getOrNull(2)?.color?.toColor()
    }
    val thirdDataSet = DashboardDataSet(
        thirdDates,
        amounts = thirdAmounts,
        colorStart = thirdColor,
        colorEnd = thirdColor,
        legend = if (yearsBackCount > 0) {
            thirdDates?.let { dates ->
                context.getString(
                    R.string.dashboard_legend_period,
                    Formats.monthYearFormatWithSlashes.format(dates.first()),
                    Formats.monthYearFormatWithSlashes.format(dates.last())
                )
            }
        } else {
            customization?.datasets?.getOrNull(2)?.title
        }
    )

    // isCumulated set to true gives a line chart; false or missing options give bars.
    // showLeftShadow tests the unfiltered size of list 0, the same "more than 6" test that opens
    // the sub dashboard window.
    return DashboardParameters(
        type = if (options?.isCumulated == true)
            DashboardType.LINE_CHART
        else
            DashboardType.BAR_CHART,
        title = customization?.title,
        showLeftShadow = dashboard.data.first().size > 6,
        listOf(firstDataSet, secondDataSet, thirdDataSet)
    )
}

/**
 * Each slice becomes its own DashboardDataSet holding one amount and one percentage. Its colour
 * and title come from customization.datasets at the same index as the entry in dashboard.data.
 * Without customization datasets, the chart gets no slices at all.
 */
fun getDashboardCustomPieParameters(
    context: Context,
    dashboard: Dashboard.CustomPie
): DashboardParameters {
    val datasets = dashboard.options?.customization?.datasets
    return DashboardParameters(
        type = DashboardType.PIE_CHART,
        title = dashboard.options?.customization?.title,
        showLeftShadow = false, // Deactivate sub dashboard data displayed amount
        dataSets = when {
            datasets == null -> emptyList()
            // Example with 10 entries: indexes 0 to 6 stay as slices, and indexes 7, 8 and 9 are
            // summed, both percentages and amounts, into the pink "other" slice, for 8 slices in
            // all. With exactly 8 entries this branch is skipped and every entry gets its own
            // slice.
            dashboard.data.size > DASHBOARD_CUSTOM_PIE_INDEX_TO_ADD_OTHER -> {

                // Percentages are summed as BigDecimal values built from their string form, the
                // same conversion createDashboardCustomPieDataSet uses for a single slice. The
                // filter keeps index 7 and above, matching the slices dropped by subList below.
                val othersSum: BigDecimal = dashboard.data
                    .filterIndexed { index, _ -> index > DASHBOARD_CUSTOM_PIE_INDEX_TO_ADD_OTHER - 2 }
                    .fold(BigDecimal.valueOf(0)) { acc, dashboardData -> acc.add(BigDecimal(dashboardData.percentage.toString())) }

                val otherAmount: BigDecimal = dashboard.data
                    .filterIndexed { index, _ -> index > DASHBOARD_CUSTOM_PIE_INDEX_TO_ADD_OTHER - 2 }
                    .fold(BigDecimal.valueOf(0)) { acc, dashboardData -> acc.add(dashboardData.amount) }

                // The merged slice follows the same layout as the others: amount in amounts,
                // percentage in percentages.
                val otherDataSet = DashboardDataSet(
                    amounts = listOf(
                        otherAmount
                    ),
                    colorStart = context.getColor(R.color.pink),
                    legend = context.getString(R.string.dashboard_custom_pie_other_legend_title),
                    percentages = listOf(othersSum)
                )

                // subList(0, 7) needs at least 7 customization datasets, or it throws
                // IndexOutOfBoundsException. Each kept dataset reads the entry at its own index,
                // so the slice order follows dashboard.data.
                datasets
                    // Get only first datasets (first DASHBOARD_CUSTOM_PIE_INDEX_TO_ADD_OTHER - 1)
                    .subList(0, DASHBOARD_CUSTOM_PIE_INDEX_TO_ADD_OTHER - 1)
                    .mapIndexed { index, dataset ->
                        createDashboardCustomPieDataSet(
                            index,
                            dataset,
                            dashboard
                        )
                    } + otherDataSet
            }
            else -> datasets
                .mapIndexed { index, dataset ->
                    createDashboardCustomPieDataSet(
                        index,
                        dataset,
                        dashboard
                    )
                }
        },
    )
}

/**
 * Same three-series construction as the custom builder, but without customization. When there is
 * no period comparison, colours and legends stay null. The title always comes from a fixed string
 * resource.
 */
fun getDashboardSalesParameters(
    context: Context,
    dashboard: Dashboard.Sales,
    isSubDashboard: Boolean = false
): DashboardParameters {
    val options = dashboard.options
    val periodComparison = options?.periodComparison
    val yearsBackCount = periodComparison?.yearsBackCount ?: 0

    // Indexes of the displayed entries, computed on the first data list
    val dataIndexes = getSubOrFullDashboardDataIndexes(
        dashboardData = dashboard.data.first().map { data -> data.date },
        isSubDashboard = isSubDashboard
    )

    val firstData = dashboard.data.first().filterIndexed { index, _ -> dataIndexes.contains(index) }
    val firstDates = firstData.map { it.date }
    val firstAmounts = firstData.map { it.amount!! }
    // Without a period comparison, a null colour is passed, leaving the choice to
    // DashboardDataSet's handling of null.
    val firstColor = if (yearsBackCount > 0) {
        periodComparison?.colors?.firstOrNull()?.toColor()
    } else {
        null
    }
    val firstDataSet = DashboardDataSet(
        firstDates,
        amounts = firstAmounts,
        colorStart = firstColor,
        colorEnd = firstColor,
        legend = if (yearsBackCount > 0) {
            context.getString(
                R.string.dashboard_legend_period,
                Formats.monthYearFormatWithSlashes.format(firstDates.first()),
                Formats.monthYearFormatWithSlashes.format(firstDates.last())
            )
        } else {
            null
        }
    )

    val secondData = dashboard.data.getOrNull(1)?.filterIndexed { index, _ -> dataIndexes.contains(index) }
    val secondDates = secondData?.map { it.date }
    val secondAmounts = secondData?.map { it.amount!! }
    val secondColor = if (yearsBackCount > 0) {
        periodComparison?.colors?.getOrNull(1)?.toColor()
    } else {
        null
    }
    val secondDataSet = DashboardDataSet(
        secondDates,
        amounts = secondAmounts,
        colorStart = secondColor,
        colorEnd = secondColor,
        legend = if (yearsBackCount > 0) {
            secondDates?.let { dates ->
                context.getString(
                    R.string.dashboard_legend_period,
                    Formats.monthYearFormatWithSlashes.format(dates.first()),
                    Formats.monthYearFormatWithSlashes.format(dates.last())
                )
            }
        } else {
            null
        }
    )

    val thirdData = dashboard.data.getOrNull(2)?.filterIndexed { index, _ -> dataIndexes.contains(index) }
    val thirdDates = thirdData?.map { it.date }
    val thirdAmounts = thirdData?.map { it.amount!! }
    val thirdColor = if (yearsBackCount > 1) {
        periodComparison?.colors?.getOrNull(2)?.toColor()
    } else {
        null
    }
    val thirdDataSet = DashboardDataSet(
        thirdDates,
        amounts = thirdAmounts,
        colorStart = thirdColor,
        colorEnd = thirdColor,
        legend = if (yearsBackCount > 0) {
            thirdDates?.let { dates ->
                context.getString(
                    R.string.dashboard_legend_period,
                    Formats.monthYearFormatWithSlashes.format(dates.first()),
                    Formats.monthYearFormatWithSlashes.format(dates.last())
                )
            }
        } else {
            null
        }
    )

    return DashboardParameters(
        type = if (options?.isCumulated == true)
            DashboardType.LINE_CHART
        else
            DashboardType.BAR_CHART,
        title = context.getString(R.string.dashboard_sales_title),
        showLeftShadow = dashboard.data.first().size > 6,
        listOf(firstDataSet, secondDataSet, thirdDataSet)
    )
}

/**
 * A single line series of balances over the kept positions. A kept entry with a null balance
 * throws at the !!. There are no options here, so no period comparison and no second series.
 */
fun getDashboardTreasuryBalanceParameters(
    context: Context,
    dashboard: Dashboard.Treasury,
    isSubDashboard: Boolean = false
): DashboardParameters {
    val dataIndexes = getSubOrFullDashboardDataIndexes(
        dashboardData = dashboard.data.map { data -> data.date },
        isSubDashboard = isSubDashboard
    )
    // The positions are computed on this same list, so the filter and the dates always line up.
    val filteredData = dashboard.data.filterIndexed { index, _ -> dataIndexes.contains(index) }

    return DashboardParameters(
        type = DashboardType.LINE_CHART,
        title = context.getString(R.string.dashboard_treasury_balance_title),
        showLeftShadow = dashboard.data.size > 6,
        listOf(
            DashboardDataSet(
                filteredData.map { it.date },
                amounts = filteredData.map { it.balance!! }
            )
        )
    )
}

/**
 * Two bar series over the same kept dates: incoming transactions in a skyblue_n_1 to skyblue_n_3
 * gradient, and outgoing ones in a dark_sunny to light_sunny gradient.
 */
fun getDashboardTreasuryVariationParameters(context: Context, dashboard: Dashboard.Treasury, isSubDashboard: Boolean = false): DashboardParameters {
    val dataIndexes = getSubOrFullDashboardDataIndexes(
        dashboardData = dashboard.data.map { data -> data.date },
        isSubDashboard = isSubDashboard
    )

    val inData = dashboard.data.filterIndexed { index, _ -> dataIndexes.contains(index) }
    val inDataSet = DashboardDataSet(
        inData.map { it.date },
        amounts = inData.map { it.transactionsIn!! },
        colorStart = ContextCompat.getColor(context, R.color.skyblue_n_1),
        colorEnd = ContextCompat.getColor(context, R.color.skyblue_n_3),
        legend = context.getString(
            R.string.dashboard_treasury_variation_legend_first
        )
    )

    // Filtered exactly like inData: both sets read the same entries and differ only in which field
    // they take.
    val outData = dashboard.data.filterIndexed { index, _ -> dataIndexes.contains(index) }
    val outDataSet = DashboardDataSet(
        outData.map { it.date },
        amounts = outData.map { it.transactionsOut!! },
        colorStart = ContextCompat.getColor(context, R.color.dark_sunny),
        colorEnd = ContextCompat.getColor(context, R.color.light_sunny),
        legend = context.getString(
            R.string.dashboard_treasury_variation_legend_second
        )
    )

    return DashboardParameters(
        type = DashboardType.BAR_CHART,
        title = context.getString(R.string.dashboard_treasury_variation_title),
        showLeftShadow = dashboard.data.size > 6,
        listOf(inDataSet, outDataSet)
    )
}

fun getDashboardTurnoverParameters(
    context: Context,
    dashboard: Dashboard.Turnover,
    isSubDashboard: Boolean = false
): DashboardParameters {
    val options = dashboard.options
    val periodComparison = options?.periodComparison
    val yearsBackCount = periodComparison?.yearsBackCount ?: 0

    // Indexes of the displayed entries, computed on the first data list
    val dataIndexes = getSubOrFullDashboardDataIndexes(
        dashboardData = dashboard.data.first().map { data -> data.date },
        isSubDashboard = isSubDashboard
    )

    val firstData = dashboard.data.first().filterIndexed { index, _ -> dataIndexes.contains(index) }
    val firstDates = firstData.map { it.date }
    val firstAmounts = firstData.map { it.amount!! }
    val firstColor = if (yearsBackCount > 0) {
        periodComparison?.colors?.firstOrNull()?.toColor()
    } else {
        context.getColor(R.color.kiwi_n_1)
    }
    val firstDataSet = DashboardDataSet(
        firstDates,
        amounts = firstAmounts,
        colorStart = firstColor,
        colorEnd = firstColor,
        legend = if (yearsBackCount > 0) {
            context.getString(
                R.string.dashboard_legend_period,
                Formats.monthYearFormatWithSlashes.format(firstDates.first()),
                Formats.monthYearFormatWithSlashes.format(firstDates.last())
            )
        } else {
            null
        }
    )

    val secondData = dashboard.data.getOrNull(1)?.filterIndexed { index, _ -> dataIndexes.contains(index) }
    val secondDates = secondData?.map { it.date }
    val secondAmounts = secondData?.map { it.amount!! }
    val secondColor = if (yearsBackCount > 0) {
        periodComparison?.colors?.getOrNull(1)?.toColor()
    } else {
        context.getColor(R.color.kiwi_n_1)
    }
    val secondDataSet = DashboardDataSet(
        secondDates,
        amounts = secondAmounts,
        colorStart = secondColor,
        colorEnd = secondColor,
        legend = if (yearsBackCount > 0) {
            secondDates?.let { dates ->
                context.getString(
                    R.string.dashboard_legend_period,
                    Formats.monthYearFormatWithSlashes.format(dates.first()),
                    Formats.monthYearFormatWithSlashes.format(dates.last())
                )
            }
        } else {
            null
        }
    )

    val thirdData = dashboard.data.getOrNull(2)?.filterIndexed { index, _ -> dataIndexes.contains(index) }
    val thirdDates = thirdData?.map { it.date }
    val thirdAmounts = thirdData?.map { it.amount!! }
    val thirdColor = if (yearsBackCount > 1) {
        periodComparison?.colors?.getOrNull(2)?.toColor()
    } else {
        context.getColor(R.color.kiwi_n_1)
    }
    val thirdDataSet = DashboardDataSet(
        thirdDates,
        amounts = thirdAmounts,
        colorStart = thirdColor,
        colorEnd = thirdColor,
        legend = if (yearsBackCount > 0) {
            thirdDates?.let { dates ->
                context.getString(
                    R.string.dashboard_legend_period,
                    Formats.monthYearFormatWithSlashes.format(dates.first()),
                    Formats.monthYearFormatWithSlashes.format(dates.last())
                )
            }
        } else {
            null
        }
    )

    return DashboardParameters(
        type = if (options?.isCumulated == true)
            DashboardType.LINE_CHART
        else
            DashboardType.BAR_CHART,
        title = context.getString(R.string.dashboard_turnover_title),
        showLeftShadow = dashboard.data.first().size > 6,
        listOf(firstDataSet, secondDataSet, thirdDataSet)
    )
}

/**
 * Splits one list of VAT entries into three bar series by status. All three cover the same kept
 * dates. Each entry's amount goes to at most one series, while the other series hold null at that
 * position, which keeps positions aligned across series. Statuses outside the three groups get
 * null in every series.
 */
fun getDashboardVatParameters(context: Context, dashboard: Dashboard.Vat, isSubDashboard: Boolean = false): DashboardParameters {
    // Declarations sent
    val firstIndexes = getSubOrFullDashboardDataIndexes(
        dashboardData = dashboard.data.map { data -> data.date },
        isSubDashboard = isSubDashboard
    )
    val firstData = dashboard.data.filterIndexed { index, _ -> firstIndexes.contains(index) }
    val firstColor = ContextCompat.getColor(context, R.color.kiwi)
    val firstDataSet = DashboardDataSet(
        firstData.map { it.date },
        amounts = firstData.map {
            // Only SENT and SENT_WITHOUT_VALIDATION entries must have a non-null amount here. For
            // any other status, the !! is never reached.
            if (it.status == DashboardVatDataStatus.SENT || it.status == DashboardVatDataStatus.SENT_WITHOUT_VALIDATION) it.amount!! else null
        },
        colorStart = firstColor,
        colorEnd = firstColor,
        legend = context.getString(
            R.string.dashboard_vat_legend_first
        )
    )

    // Called with the same dates and flag as firstIndexes, so it selects the same window.
    val secondIndexes = getSubOrFullDashboardDataIndexes(
        dashboardData = dashboard.data.map { data -> data.date },
        isSubDashboard = isSubDashboard
    )
    val secondData = dashboard.data.filterIndexed { index, _ -> secondIndexes.contains(index) }
    val secondDates = secondData.map { it.date }
    val secondAmounts = secondData.map {
        // Second series: entries awaiting the client, pending or ongoing, drawn in grey_n_1.
        if (it.status == DashboardVatDataStatus.CLIENT_VALIDATION_REQUESTED || it.status == DashboardVatDataStatus.PENDING || it.status == DashboardVatDataStatus.ONGOING) it.amount!! else null
    }
    val secondColor = ContextCompat.getColor(context, R.color.grey_n_1)
    val secondDataSet = DashboardDataSet(
        secondDates,
        amounts = secondAmounts,
        colorStart = secondColor,
        colorEnd = secondColor,
        legend = context.getString(
            R.string.dashboard_vat_legend_second
        )
    )

    val thirdIndexes = getSubOrFullDashboardDataIndexes(
        dashboardData = dashboard.data.map { data -> data.date },
        isSubDashboard = isSubDashboard
    )
    val thirdData = dashboard.data.filterIndexed { index, _ -> thirdIndexes.contains(index) }
    val thirdDates = thirdData.map { it.date }
    val thirdAmounts = thirdData.map {
        // Third series: only PENDING_VALIDATION entries, drawn in sunny_alpha_48.
        if (it.status == DashboardVatDataStatus.PENDING_VALIDATION) it.amount!! else null
    }
    val thirdColor = ContextCompat.getColor(context, R.color.sunny_alpha_48)
    val thirdDataSet = DashboardDataSet(
        thirdDates,
        amounts = thirdAmounts,
        colorStart = thirdColor,
        colorEnd = thirdColor,
        legend = context.getString(
            R.string.dashboard_vat_legend_third
        )
    )

    // showLeftShadow uses the unfiltered entry count, the same threshold the index window uses.
    return DashboardParameters(
        type = DashboardType.BAR_CHART,
        title = context.getString(R.string.dashboard_vat_title),
        showLeftShadow = dashboard.data.size > 6,
        listOf(firstDataSet, secondDataSet, thirdDataSet)
    )
}

/**
 * Reads the pie entry at the dataset's index, so dashboard.data must have at least as many entries
 * as there are datasets mapped. The customization dataset supplies only the colour and the legend;
 * the amount and percentage come from the entry.
 */
private fun createDashboardCustomPieDataSet(
    index: Int,
    dataset: DashboardCustomizationDataSet,
    dashboard: Dashboard.CustomPie
): DashboardDataSet {
    val item: DashboardCustomPieData = dashboard.data[index]
    return DashboardDataSet(
        amounts = listOf(item.amount),
        percentages = listOf(BigDecimal(item.percentage.toString())),
        colorStart = dataset.color.toColor(),
        legend = dataset.title
    )
}

/**
 * Picks which positions of a date list to show. A sub dashboard with more than 6 entries gets a
 * window of at most 6 positions; any other call gets every position. Callers use the same "more
 * than 6" test for showLeftShadow, so the two must change together.
 */
private fun getSubOrFullDashboardDataIndexes(
    dashboardData: List<Date>,
    isSubDashboard: Boolean
): List<Int> {
    // fullList holds positions 0 to size - 1. Every branch returns a slice of it, so the result is
    // always in ascending position order.
    val fullList = dashboardData.indices.toList()
    // Lists with six or fewer entries need no window, which is also exactly when showLeftShadow is
    // false.
    if (isSubDashboard && dashboardData.size > 6) {
        // Every branch inside this let returns from the function. The final return is therefore
        // reached only for a full dashboard or a list of six or fewer entries.
        getMonthId(date = Date()).let { currentDateSanitized ->

            // Retrieve current month index
            val currentMonthIndex = dashboardData
                .indexOfFirst { getMonthId(it) == currentDateSanitized }
                .takeIf { it >= 0 }

            // Case if current month is present in the list
            if (currentMonthIndex != null) {
                // Builds a window that ends at the current month. With the current month at index
                // 8, subList(0, 9).takeLast(6) gives positions 3 to 8.
                val dates = fullList.subList(0, currentMonthIndex + 1).takeLast(6).toMutableList()
                // If the current month sits before index 5, fewer than 6 positions precede it, so
                // the window is padded forward. The end index is c + 7 - (c + 1) = 6, so the
                // result is always positions 0 to 5. For example, c = 2 gives [0,1,2] plus
                // [3,4,5]. Because size > 6, index 6 is within fullList.
                if (dates.size < 6) {
                    dates.addAll(
                        fullList.subList(
                            currentMonthIndex + 1,
                            currentMonthIndex + 7 - dates.size
                        )
                    )
                }
                return dates
            }
            // Fallback when current month is not present in the list
            else if (dashboardData.any { date -> getMonthId(date) <= currentDateSanitized }) {
                // The current month is absent, but at least one date falls at or before it: show
                // the last 6 positions.
                return fullList.takeLast(6)
            }
            // Every date is after the current month: show the first 6 positions.
            return fullList.take(6)
        }
    }
    // A full dashboard keeps every position, even when the list is longer than 6.
    return fullList
}
