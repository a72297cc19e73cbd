/*
 * Binds a VAT dashboard to one RecyclerView row inflated from ListitemDashboardBinding. bindView
 * derives chart parameters through getDashboardVatParameters, then fills the title and up to three
 * legends, sets up the bar chart with initDashboard and switches the row to bar mode through
 * bindDashboardVat. It then writes the total VAT as the footer and builds a subfooter sentence
 * whose due date is made bold by character offsets. The cumulated and other-dashboard toggles are
 * hidden on every bind.
 */
package fr.solbera.dashboards.list.viewholders

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import fr.solbera.components.extension.copy
import fr.solbera.components.extension.overrideGradientColor
import fr.solbera.core.utils.AmountFormatter
import fr.solbera.core.utils.Formats
import fr.solbera.core.utils.toSpannableBold
import fr.solbera.dashboards.R
import fr.solbera.dashboards.getDashboardVatParameters
import fr.solbera.dashboards.initDashboard
import fr.solbera.dashboards.databinding.ListitemDashboardBinding
import fr.solbera.dashboards.list.DashboardsAdapter
import fr.solbera.data.dashboards.models.Dashboard
import fr.solbera.data.dashboards.models.DashboardVatDataStatus
import java.math.BigDecimal

class DashboardVatViewHolder private constructor(
    val viewBinding: ListitemDashboardBinding,
    private val amountFormatter: AmountFormatter,
    private val callback: DashboardsAdapter.Callback
) : RecyclerView.ViewHolder(viewBinding.root) {

    companion object {
        fun createViewHolder(
            parent: ViewGroup,
            callback: DashboardsAdapter.Callback,
            amountFormatter: AmountFormatter
        ): DashboardVatViewHolder {
            // attachToRoot is false because RecyclerView adds the row itself, while passing parent
            // still lets the root's layout params resolve.
            val binding =
                ListitemDashboardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return DashboardVatViewHolder(binding, amountFormatter, callback)
        }
    }

    fun bindView(item: Dashboard.Vat) {
        val context = itemView.context
        val dashboardParameters = getDashboardVatParameters(context, item, true)
        val legendBackground = ContextCompat.getDrawable(context, R.drawable.bg_dashboard_legend)

        viewBinding.tvTitle.text = dashboardParameters.title
        // isInvisible rather than isVisible keeps the legend area's space, and the area hides only
        // when no data set has a non-blank legend.
        viewBinding.vgLegend.isInvisible =
            !dashboardParameters.dataSets.any { !it.legend.isNullOrBlank() }

        // Only indices 0 to 2 map to a legend view, so a fourth or later data set gets no legend.
        dashboardParameters.dataSets.forEachIndexed { index, dataSet ->
            val groupView = when (index) {
                0 -> viewBinding.tvLegendFirst
                1 -> viewBinding.tvLegendSecond
                2 -> viewBinding.tvLegendThird
                else -> null
            }
            groupView?.let {
                // The legend swatch is the background drawable passed through copy() and tinted
                // with the data set's start and end colors, then set as the left compound
                // drawable.
                val backgroundColorDrawable = legendBackground
                    ?.copy()
                    ?.overrideGradientColor(listOf(dataSet.colorStart, dataSet.colorEnd))

                // This checks only for null, so a blank legend still shows its view with empty
                // text.
                groupView.isVisible = dataSet.legend != null
                groupView.text = dataSet.legend
                groupView.setCompoundDrawablesWithIntrinsicBounds(
                    backgroundColorDrawable,
                    null,
                    null,
                    null
                )
            }
        }

        // The listener captures this bind's item, so a recycled row reports the dashboard it
        // currently shows.
        viewBinding.ivOpenDashboard.setOnClickListener { callback.onDashboardClicked(item) }

        viewBinding.bcDashboard.initDashboard(
            dashboardParameters,
            amountFormatter,
        )
        // This runs after initDashboard, so the shadow rectangle comes from the chart as it was
        // just configured.
        bindDashboardVat()

        viewBinding.vDashboardLeftShadow.isVisible = dashboardParameters.showLeftShadow

        viewBinding.vgShowDashboardCumulated.isVisible = false
        viewBinding.vgShowOtherDashboard.isVisible = false
        viewBinding.vgFooter.isVisible = true
        // Shows the header's total VAT without a currency symbol, and the footer group is forced
        // visible on every bind.
        viewBinding.tvFooter.text = amountFormatter.formatBalanceAndCurrency(
            amount = item.metadata?.header?.totalVatAmount,
            hideCurrency = true,
        )
        val upcomingAmount = item.metadata?.header?.pendingVatAmount
        val dueDate = item.metadata?.header?.dueDate?.let { Formats.fullDateFormatWithSlashes.format(it) }
        // The offsets mark where the due date sits in the formatted text, so that it is shown in bold
        val subFooterText =
            if (upcomingAmount == null || dueDate == null) {
                // Null clears any subfooter left over from a previously bound item.
                null
            } else {
                // Entries with PENDING or ONGOING status both count. Two or more select the
                // several-declarations strings, while zero or one uses the single-declaration
                // strings.
                val pendingCount = item.data.count {
                    it.status == DashboardVatDataStatus.PENDING || it.status == DashboardVatDataStatus.ONGOING
                }
                val hasSeveralDeclarations = pendingCount > 1
                when {
                    // The sign checks use BigDecimal comparison, so a zero of any scale, such as
                    // 0.00, falls through to the no-pending branches.
                    hasSeveralDeclarations && upcomingAmount > BigDecimal.ZERO -> {
                        val formattedUpcomingAmount = amountFormatter.formatBalanceAndCurrency(
                            amount = upcomingAmount,
                            hideCurrency = true,
                        )
                        // The bold span starts at a fixed 23 plus the formatted amount's length.
                        // For example, an 8-character amount and a 10-character date make
                        // characters 31 to 41 bold.
                        context.getString(
                            R.string.dashboard_vat_subfooter_several_positive_pending,
                            formattedUpcomingAmount,
                            dueDate
                        ).toSpannableBold(
                            context,
                            23 + formattedUpcomingAmount.length,
                            23 + formattedUpcomingAmount.length + dueDate.length
                        )
                    }
                    hasSeveralDeclarations && upcomingAmount < BigDecimal.ZERO -> {
                        // A negative pending amount is formatted as its absolute value, so -150 is
                        // shown as 150 inside the negative-pending string.
                        val formattedUpcomingAmount = amountFormatter.formatBalanceAndCurrency(
                            amount = upcomingAmount.abs(),
                            hideCurrency = true,
                        )
                        context.getString(
                            R.string.dashboard_vat_subfooter_several_negative_pending,
                            formattedUpcomingAmount,
                            dueDate
                        ).toSpannableBold(
                            context,
                            31 + formattedUpcomingAmount.length,
                            31 + formattedUpcomingAmount.length + dueDate.length
                        )
                    }
                    // This branch is reached with several declarations and a zero pending amount.
                    hasSeveralDeclarations -> {
                        val formattedUpcomingAmount = amountFormatter.formatBalanceAndCurrency(
                            amount = upcomingAmount,
                            hideCurrency = true,
                        )
                        context.getString(
                            R.string.dashboard_vat_subfooter_several_no_pending,
                            formattedUpcomingAmount,
                            dueDate
                        ).toSpannableBold(
                            context,
                            22 + formattedUpcomingAmount.length,
                            22 + formattedUpcomingAmount.length + dueDate.length
                        )
                    }
                    // Single-declaration strings take only the date, so the bold span uses fixed
                    // offsets alone.
                    upcomingAmount > BigDecimal.ZERO -> {
                        context.getString(
                            R.string.dashboard_vat_subfooter_one_positive_pending,
                            dueDate
                        ).toSpannableBold(context, 17, 17 + dueDate.length)
                    }
                    upcomingAmount < BigDecimal.ZERO -> {
                        context.getString(
                            R.string.dashboard_vat_subfooter_one_negative_pending,
                            dueDate
                        ).toSpannableBold(context, 22, 22 + dueDate.length)
                    }
                    else -> {
                        context.getString(
                            R.string.dashboard_vat_subfooter_one_no_pending,
                            dueDate
                        ).toSpannableBold(context, 30, 30 + dueDate.length)
                    }
                }
            }
        viewBinding.tvSubfooter.text = subFooterText
    }

    /**
     * Switches the row to bar-chart mode: it shows and redraws the bar chart, hides the line chart
     * and sizes the left shadow to the bar chart's current contentRect.
     */
    private fun bindDashboardVat() {
        viewBinding.bcDashboard.isVisible = true
        viewBinding.bcDashboard.invalidate()
        viewBinding.lcDashboard.isVisible = false
        viewBinding.vDashboardLeftShadow.setShadowRectF(viewBinding.bcDashboard.contentRect)
    }
}
