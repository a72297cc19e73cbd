/*
 * Shows the detail of one custom pie dashboard, passed as a Parcelable argument by newInstance.
 * The dashboard is turned once into chart parameters that drive the toolbar title, the pie chart
 * view and a Compose list of its entries. The centre subtitle shows the entries' summed amount
 * through the injected formatter. The arguments must hold the dashboard before navigation or the
 * view is built.
 */
package fr.solbera.dashboards.detailcustompie

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import dagger.hilt.android.AndroidEntryPoint
import fr.solbera.core.navigation.NavigationBuilder
import fr.solbera.core.navigation.TransparentWhiteNavigationBuilder
import fr.solbera.core.utils.AmountFormatter
import fr.solbera.core.utils.withArguments
import fr.solbera.dashboards.DashboardParameters
import fr.solbera.dashboards.R
import fr.solbera.dashboards.getDashboardCustomPieParameters
import fr.solbera.dashboards.initDashboard
import fr.solbera.dashboards.databinding.FragmentDashboardCustomPieBinding
import fr.solbera.data.dashboards.models.Dashboard
import fr.solbera.designsystem.theme.atoms.SolberaTheme
import by.kirich1409.viewbindingdelegate.viewBinding
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.internal.emptyVbCallback
import java.math.BigDecimal
import javax.inject.Inject

@AndroidEntryPoint
class DashboardCustomPieFragment :
    Hilt_DashboardCustomPieFragment(R.layout.fragment_dashboard_custom_pie) {

    private val viewBinding: FragmentDashboardCustomPieBinding by viewBinding(
        FragmentDashboardCustomPieBinding::class.java,
        CreateMethod.BIND,
        emptyVbCallback(),
    )

    /**
     * Built lazily on first use, when requireContext and the arguments are available, then shared
     * by the toolbar, chart and list.
     */
    internal val dashboardParameters: DashboardParameters by lazy {
        getDashboardCustomPieParameters(requireContext(), dashboard)
    }

    /**
     * Read again from the arguments on every access, with no caching.
     */
    private val dashboard: Dashboard.CustomPie
        get() {
            val bundle = requireArguments()
            // The typed getParcelable overload only exists from API 33 on.
            val parcelable = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getParcelable(ARG_DASHBOARD, Dashboard.CustomPie::class.java)
            } else {
                @Suppress("DEPRECATION")
                bundle.getParcelable<Parcelable>(ARG_DASHBOARD) as? Dashboard.CustomPie
            }
            // Throws if the argument is missing, or if below API 33 it is not a CustomPie, because
            // the safe cast then yields null.
            return parcelable!!
        }

    @Inject lateinit var amountFormatter: AmountFormatter

    /**
     * Reads dashboardParameters, so a context and the dashboard argument must exist when
     * navigation is built.
     */
    override fun buildNavigation(): NavigationBuilder = TransparentWhiteNavigationBuilder()
        .toolbarId(R.id.toolbar)
        .toolbarTitle(dashboardParameters.title.orEmpty())
        .withBackNavigationIcon()
        .toolbarNavigationIconListener {
            onBackPressed()
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewBinding.pcDashboard.initDashboard(dashboardParameters)

        // Sums each entry's amount as a double and passes that double's string form to BigDecimal.
        // For example, amounts 1.5 and 2.25 give 3.75, and an empty data list gives 0.0.
        viewBinding.tvDashboardCenterSubtitle.text = amountFormatter.formatBalanceAndCurrency(
            BigDecimal(dashboard.data.sumOf { it.amount.toDouble() }.toString()),
            abbreviate = true,
        )

        viewBinding.cvDashboardCustomPieDataList.setContent {
            SolberaTheme {
                DashboardCustomPieDataList(dashboardParameters, amountFormatter)
            }
        }
    }

    companion object {

        private const val ARG_DASHBOARD = "arg_dashboard"

        /**
         * Stores the dashboard under ARG_DASHBOARD, the key the dashboard getter reads back.
         */
        fun newInstance(dashboard: Dashboard.CustomPie) = DashboardCustomPieFragment().withArguments(
            ARG_DASHBOARD to dashboard,
        )
    }
}
