/*
 * Displays one dashboard as a chart, a legend and a table of dated amounts, built from the
 * `Dashboard` stored in the fragment arguments. The `dashboard` getter reads that argument. The
 * lazy `dashboardParameters` turns it into chart parameters, choosing the builder by subtype, and
 * `dashboardHasPeriodComparison` decides how table rows are grouped. `buildNavigation` takes the
 * toolbar title from those parameters. `onViewCreated` sets up the bar or line chart, up to three
 * legend entries and a list with one row per date. Instances should come from `newInstance`,
 * because the getter fails when the argument is absent.
 */
package fr.solbera.dashboards.detail

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View

import androidx.core.content.ContextCompat

import by.kirich1409.viewbindingdelegate.internal.emptyVbCallback
import by.kirich1409.viewbindingdelegate.viewBinding
import by.kirich1409.viewbindingdelegate.CreateMethod

import dagger.hilt.android.AndroidEntryPoint

import fr.solbera.components.extension.copy
import fr.solbera.components.extension.overrideGradientColor
import fr.solbera.components.recyclerview.SectionedAdapter
import fr.solbera.components.recyclerview.StickyHeadersLinearLayoutManager
import fr.solbera.core.navigation.NavigationBuilder
import fr.solbera.core.navigation.TransparentWhiteNavigationBuilder
import fr.solbera.core.utils.AmountFormatter
import fr.solbera.core.utils.withArguments
import fr.solbera.core.widget.SimpleDividerItemDecoration
import fr.solbera.dashboards.DashboardType
import fr.solbera.dashboards.R
import fr.solbera.dashboards.getDashboardCustomParameters
import fr.solbera.dashboards.getDashboardSalesParameters
import fr.solbera.dashboards.getDashboardTreasuryBalanceParameters
import fr.solbera.dashboards.getDashboardTreasuryVariationParameters
import fr.solbera.dashboards.getDashboardTurnoverParameters
import fr.solbera.dashboards.getDashboardVatParameters
import fr.solbera.dashboards.initDashboard
import fr.solbera.dashboards.databinding.FragmentDashboardBinding
import fr.solbera.data.dashboards.models.Dashboard

import java.security.InvalidParameterException

import javax.inject.Inject

@AndroidEntryPoint
class DashboardFragment : Hilt_DashboardFragment(R.layout.fragment_dashboard) {

    @Inject
    lateinit var amountFormatter: AmountFormatter

    private val viewBinding: FragmentDashboardBinding by viewBinding(
        FragmentDashboardBinding::class.java,
        CreateMethod.BIND,
        emptyVbCallback()
    )
    /**
     * Lazy so it is built only after Hilt has set `amountFormatter`; building it at construction
     * would read the lateinit property before injection and throw.
     */
    private val adapter by lazy { DashboardDataAdapter(amountFormatter) }

    /**
     * Computed once, on first access after attach, because it needs `requireContext()`. Treasury
     * with variation must be tested before plain Treasury, or the variation branch could never
     * match. Any other subtype throws `InvalidParameterException`.
     */
    private val dashboardParameters by lazy {
        val dashboard = dashboard
        when {
            dashboard is Dashboard.Treasury && dashboard.isVariationShown ->
                getDashboardTreasuryVariationParameters(requireContext(), dashboard)
            dashboard is Dashboard.Treasury ->
                getDashboardTreasuryBalanceParameters(requireContext(), dashboard)
            dashboard is Dashboard.Sales ->
                getDashboardSalesParameters(requireContext(), dashboard)
            dashboard is Dashboard.Vat ->
                getDashboardVatParameters(requireContext(), dashboard)
            dashboard is Dashboard.Custom ->
                getDashboardCustomParameters(requireContext(), dashboard)
            dashboard is Dashboard.Turnover ->
                getDashboardTurnoverParameters(requireContext(), dashboard)
            else -> throw InvalidParameterException("Unknown dashboard: $dashboard")
        }
    }

    /**
     * True only for Sales, Turnover or Custom whose `yearsBackCount` is above zero. For example, a
     * count of 2 gives true, while a count of 0, a null count, null options or any other subtype
     * gives false.
     */
    private val dashboardHasPeriodComparison by lazy {
        val dashboard = dashboard
        when (dashboard) {
            is Dashboard.Sales -> dashboard.options?.periodComparison?.yearsBackCount?.let { it > 0 } ?: false
            is Dashboard.Turnover -> dashboard.options?.periodComparison?.yearsBackCount?.let { it > 0 } ?: false
            is Dashboard.Custom -> dashboard.options?.periodComparison?.yearsBackCount?.let { it > 0 } ?: false
            else -> false
        }
    }

    /**
     * Not cached: each access unparcels the argument again. API 33 and later use the typed
     * overload, while older versions cast the result. The `!!` throws `NullPointerException` when
     * the argument is missing or is not a `Dashboard`.
     */
    private val dashboard: Dashboard
        get() = requireArguments()
                .run {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        getParcelable(ARG_DASHBOARD, Dashboard::class.java)
                    } else {
                        @Suppress("DEPRECATION")
                        getParcelable<Parcelable>(ARG_DASHBOARD) as? Dashboard
                    }
                }!!

    /**
     * The title comes from the first evaluation of `dashboardParameters`, and a null title shows
     * as an empty toolbar title.
     */
    override fun buildNavigation(): NavigationBuilder {
        return TransparentWhiteNavigationBuilder()
                .toolbarId(R.id.toolbar)
                .toolbarTitle(dashboardParameters.title.orEmpty())
                .withBackNavigationIcon()
                .toolbarNavigationIconListener { onBackPressed() }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val legendDrawable = ContextCompat.getDrawable(requireContext(), R.drawable.bg_dashboard_legend)
        // Only bar and line types initialise and show a chart. The shadow takes the chart's
        // `contentRect` after `initDashboard` and `invalidate`, so it follows the laid-out chart
        // area.
        when (dashboardParameters.type) {
            DashboardType.BAR_CHART -> {
                viewBinding.bcDashboard.initDashboard(dashboardParameters, amountFormatter)
                viewBinding.bcDashboard.visibility = View.VISIBLE
                viewBinding.bcDashboard.invalidate()
                viewBinding.vDashboardLeftShadow.setShadowRectF(viewBinding.bcDashboard.contentRect)
            }
            DashboardType.LINE_CHART -> {
                viewBinding.lcDashboard.initDashboard(dashboardParameters, amountFormatter)
                viewBinding.lcDashboard.visibility = View.VISIBLE
                viewBinding.lcDashboard.invalidate()
                viewBinding.vDashboardLeftShadow.setShadowRectF(viewBinding.lcDashboard.contentRect)
            }
            else -> Unit
        }

        viewBinding.vDashboardLeftShadow.visibility =
            if (dashboardParameters.showLeftShadow) View.VISIBLE else View.GONE

        // `INVISIBLE` rather than `GONE` keeps the legend's space when every legend is null or
        // blank.
        viewBinding.vgLegend.visibility =
            if (dashboardParameters.dataSets.any { !it.legend.isNullOrBlank() }) View.VISIBLE else View.INVISIBLE
        // Only the first three data sets map to legend views; index 3 and above map to null and
        // are skipped.
        dashboardParameters.dataSets.forEachIndexed { index, dataSet ->
            with(
                when (index) {
                    0 -> viewBinding.tvLegendFirst
                    1 -> viewBinding.tvLegendSecond
                    2 -> viewBinding.tvLegendThird
                    else -> null
                }
            ) {
                if (this != null) {
                    val coloredDrawable = legendDrawable?.copy()?.overrideGradientColor(listOf(dataSet.colorStart, dataSet.colorEnd))
                    // Only a null legend hides the view; a blank but non-null legend stays visible
                    // with empty text.
                    visibility = if (dataSet.legend != null) View.VISIBLE else View.GONE
                    text = dataSet.legend
                    setCompoundDrawablesWithIntrinsicBounds(coloredDrawable, null, null, null)
                }
            }
        }

        // With period comparison the plain adapter is used. Without it, rows go through
        // `SectionedAdapter.wrap`, and each row also shows its date's year.
        viewBinding.rvDashboardData.adapter = if (dashboardHasPeriodComparison) adapter else SectionedAdapter.wrap(adapter)
        viewBinding.rvDashboardData.layoutManager =
            StickyHeadersLinearLayoutManager(requireContext())
        viewBinding.rvDashboardData.addItemDecoration(SimpleDividerItemDecoration(requireContext(), 20, 20, true))
        // Row dates come only from the first data set; an empty list of data sets gives no dates.
        val dates = dashboardParameters.dataSets.firstOrNull()?.dates.orEmpty()
        val amountsList = dashboardParameters.dataSets.map { it.amounts }
        // One row per index of the longest amounts list, holding each data set's amount at that index
        val amountsListList = amountsList.maxBy { it?.size ?: 0 }.orEmpty()
            .mapIndexed { index, _ ->
                amountsList.map { it?.getOrNull(index) }
            }
        // Each column's colour is the `colorStart` of the data set at the same index, matching the
        // legend gradient's start.
        val colorsList = dashboardParameters.dataSets.map { it.colorStart }
        // `zip` stops at the shorter list. For example, 12 dates against 10 amount rows yields 10
        // items.
        val items = dates.zip(amountsListList) { date, amounts ->
            DashboardDataItem(
                date = date,
                showDateYear = !dashboardHasPeriodComparison,
                amountFirst = amounts.firstOrNull(),
                colorFirst = colorsList.firstOrNull(),
                amountSecond = amounts.getOrNull(1),
                colorSecond = colorsList.getOrNull(1),
                amountThird = amounts.getOrNull(2),
                colorThird = colorsList.getOrNull(2)
            )
        }
        adapter.submitList(items.toList())
    }

    companion object {

        private const val ARG_DASHBOARD = "arg_dashboard"

        /**
         * Stores the dashboard under `ARG_DASHBOARD`, the key the `dashboard` getter reads.
         */
        fun newInstance(
            dashboard: Dashboard
        ) = DashboardFragment().withArguments(
            ARG_DASHBOARD to dashboard
        )
    }
}
