/*
 * Binds a treasury dashboard list item that switches between a line chart of balances and a bar
 * chart of variations. bindView builds both parameter sets and initializes both charts up front,
 * then shows one of them according to the item's isVariationShown flag. The two buttons call the
 * same private bind methods, so switching only changes visibility, legend and shadow, and does not
 * rebuild chart data. Those methods write isVariationShown back onto the item, so a later bind of
 * the same item object reopens the chart last chosen.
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
import fr.solbera.dashboards.DashboardParameters
import fr.solbera.dashboards.R
import fr.solbera.dashboards.databinding.ListitemDashboardBinding
import fr.solbera.dashboards.getDashboardTreasuryBalanceParameters
import fr.solbera.dashboards.getDashboardTreasuryVariationParameters
import fr.solbera.dashboards.initDashboard
import fr.solbera.dashboards.list.DashboardsAdapter
import fr.solbera.data.dashboards.models.Dashboard

/**
 * Instances come only from createViewHolder because the constructor is private; the formatter and
 * callback are shared by every chart and click handler set in bindView.
 */
class DashboardTreasuryViewHolder private constructor(
    val viewBinding: ListitemDashboardBinding,
    private val amountFormatter: AmountFormatter,
    private val callback: DashboardsAdapter.Callback
) : RecyclerView.ViewHolder(viewBinding.root) {

    /**
     * Shows the balance line chart, hides the legend row while keeping its space, and marks the
     * first button as selected.
     */
    private fun bindDashboardTreasuryBalance(
        item: Dashboard.Treasury,
        dashboardParameters: DashboardParameters
    ) = with(viewBinding) {
        item.isVariationShown = false

        tvTitle.setText(dashboardParameters.title)

        vgLegend.isInvisible = true

        lcDashboard.isVisible = true
        // Redraws the line chart once it is visible, using the data given to it earlier by
        // initDashboard in bindView.
        lcDashboard.invalidate()

        bcDashboard.isVisible = false

        vDashboardLeftShadow.isVisible = dashboardParameters.showLeftShadow
        // The shadow is sized to the content area of whichever chart is currently shown, so it has
        // to be reset on every switch.
        vDashboardLeftShadow.setShadowRectF(lcDashboard.getContentRect())

        btnShowDashboardFirst.isSelected = true
        btnShowDashboardSecond.isSelected = false
    }

    private fun bindDashboardTreasuryVariation(
        item: Dashboard.Treasury,
        dashboardParameters: DashboardParameters
    ) = with(viewBinding) {
        // Loaded once per call; each legend then gets a recolored copy of it, not the loaded
        // drawable itself. If loading returns null, the safe calls leave every legend without a
        // line.
        val defaultLine = ContextCompat.getDrawable(itemView.context, R.drawable.bg_dashboard_legend)

        item.isVariationShown = true

        tvTitle.setText(dashboardParameters.title)

        // The row is shown if at least one data set has a non-blank legend; legends of "" and null
        // hide it but keep its space.
        val hasLegend = dashboardParameters.dataSets.any { dataSet -> !dataSet.legend.isNullOrBlank() }
        vgLegend.isInvisible = !hasLegend
        // Only the first three data sets have a legend slot; from index 3 on the view is null and
        // the data set is skipped.
        dashboardParameters.dataSets.forEachIndexed { index, dataSet ->
            val textView = when (index) {
                0 -> tvLegendFirst
                1 -> tvLegendSecond
                2 -> tvLegendThird
                else -> null
            }
            if (textView != null) {
                val line = defaultLine?.copy()?.overrideGradientColor(listOf(dataSet.colorStart, dataSet.colorEnd))
                // Only null hides the text view, so a blank legend still shows its colored line.
                textView.isVisible = dataSet.legend != null
                textView.text = dataSet.legend
                textView.setCompoundDrawablesWithIntrinsicBounds(line, null, null, null)
            }
        }

        lcDashboard.isVisible = false

        bcDashboard.isVisible = true
        bcDashboard.invalidate()

        vDashboardLeftShadow.isVisible = dashboardParameters.showLeftShadow
        vDashboardLeftShadow.setShadowRectF(bcDashboard.getContentRect())

        btnShowDashboardFirst.isSelected = false
        btnShowDashboardSecond.isSelected = true
    }

    /**
     * Both charts are initialized on every bind, so the buttons below can switch without building
     * parameters again.
     */
    fun bindView(item: Dashboard.Treasury) = with(viewBinding) {
        val dashboardTreasuryBalanceParameters = getDashboardTreasuryBalanceParameters(
            itemView.context,
            item,
            true
        )
        val dashboardTreasuryVariationParameters = getDashboardTreasuryVariationParameters(
            itemView.context,
            item,
            true
        )

        // The open icon and taps on either chart all report the same item through
        // onDashboardClicked.
        ivOpenDashboard.setOnClickListener { callback.onDashboardClicked(item) }

        // LineChart
        lcDashboard.initDashboard(
            dashboardTreasuryBalanceParameters,
            amountFormatter,
            { callback.onDashboardClicked(item) }
        )

        // BarChart
        bcDashboard.initDashboard(
            dashboardTreasuryVariationParameters,
            amountFormatter,
            { callback.onDashboardClicked(item) }
        )

        // Dashboard
        if (item.isVariationShown) {
            bindDashboardTreasuryVariation(item, dashboardTreasuryVariationParameters)
        } else {
            bindDashboardTreasuryBalance(item, dashboardTreasuryBalanceParameters)
        }

        // The cumulated switch is hidden, because this item type switches charts with the two
        // buttons instead.
        vgShowDashboardCumulated.isVisible = false
        vgShowOtherDashboard.isVisible = true
        btnShowDashboardFirst.text = itemView.context.getString(R.string.dashboard_treasury_balance_button)
        // Each bind replaces these listeners, so they always capture the current item and its
        // parameters.
        btnShowDashboardFirst.setOnClickListener {
            bindDashboardTreasuryBalance(item, dashboardTreasuryBalanceParameters)
        }
        btnShowDashboardSecond.text = itemView.context.getString(R.string.dashboard_treasury_variation_button)
        btnShowDashboardSecond.setOnClickListener {
            bindDashboardTreasuryVariation(item, dashboardTreasuryVariationParameters)
        }

        vgFooter.isVisible = false
    }

    companion object {
        fun createViewHolder(
            parent: ViewGroup,
            amountFormatter: AmountFormatter,
            callback: DashboardsAdapter.Callback
        ): DashboardTreasuryViewHolder {
            // Inflated with attachToRoot false because RecyclerView attaches the item view itself.
            val binding = ListitemDashboardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return DashboardTreasuryViewHolder(binding, amountFormatter, callback)
        }
    }
}
