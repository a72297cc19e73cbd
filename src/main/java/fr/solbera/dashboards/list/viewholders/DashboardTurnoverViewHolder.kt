/*
 * Binds a turnover dashboard list item that shows either a bar chart of sales or a line chart of
 * cumulated sales, chosen by item.options?.isCumulated. bindView builds one parameter set and
 * fills the legend row. It then initializes only the chart that will be shown and calls the
 * matching private method to toggle visibility and place the shadow. The switch does not change
 * the chart itself: toggling sends a copy of the item with the new isCumulated value to
 * onDashboardUpdated, and the other chart appears only when the holder is bound again.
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
import fr.solbera.components.extension.setCheckedWithoutListening
import fr.solbera.core.utils.AmountFormatter
import fr.solbera.dashboards.DashboardParameters
import fr.solbera.dashboards.R
import fr.solbera.dashboards.databinding.ListitemDashboardBinding
import fr.solbera.dashboards.getDashboardTurnoverParameters
import fr.solbera.dashboards.initDashboard
import fr.solbera.dashboards.list.DashboardsAdapter
import fr.solbera.data.dashboards.models.Dashboard

class DashboardTurnoverViewHolder private constructor(
    val viewBinding: ListitemDashboardBinding,
    private val amountFormatter: AmountFormatter,
    private val callback: DashboardsAdapter.Callback
) : RecyclerView.ViewHolder(viewBinding.root) {

    /**
     * Called only after bcDashboard.initDashboard, so the invalidate draws the data that was just
     * set.
     */
    private fun bindDashboardSales() = with(viewBinding) {
        bcDashboard.isVisible = true
        bcDashboard.invalidate()

        lcDashboard.isVisible = false

        // The shadow is fitted to the bar chart's content area. Its visibility is set later in
        // bindView.
        vDashboardLeftShadow.setShadowRectF(bcDashboard.getContentRect())
    }

    /**
     * Counterpart for the line chart, called only after lcDashboard.initDashboard.
     */
    private fun bindDashboardSalesCumulated() = with(viewBinding) {
        bcDashboard.isVisible = false

        lcDashboard.isVisible = true
        lcDashboard.invalidate()

        vDashboardLeftShadow.setShadowRectF(lcDashboard.getContentRect())
    }

    fun bindView(item: Dashboard.Turnover) = with(viewBinding) {
        val dashboardTurnoverParameters: DashboardParameters = getDashboardTurnoverParameters(
            itemView.context,
            item,
            true
        )

        // Each legend gets its own copy of this drawable, recolored with its data set's start and
        // end colors.
        val defaultLine = ContextCompat.getDrawable(itemView.context, R.drawable.bg_dashboard_legend)

        tvTitle.setText(dashboardTurnoverParameters.title)

        // The row is hidden but keeps its space when no legend has visible text; a single legend
        // of "  " hides it.
        val hasLegend = dashboardTurnoverParameters.dataSets.any { dataSet -> !dataSet.legend.isNullOrBlank() }
        vgLegend.isInvisible = !hasLegend
        // Only the first three data sets get a legend slot; any further ones are skipped.
        dashboardTurnoverParameters.dataSets.forEachIndexed { index, dataSet ->
            val textView = when (index) {
                0 -> tvLegendFirst
                1 -> tvLegendSecond
                2 -> tvLegendThird
                else -> null
            }
            if (textView != null) {
                val line = defaultLine?.copy()?.overrideGradientColor(listOf(dataSet.colorStart, dataSet.colorEnd))
                // Only a null legend hides its view; an empty one still shows the colored line.
                textView.isVisible = dataSet.legend != null
                textView.text = dataSet.legend
                textView.setCompoundDrawablesWithIntrinsicBounds(line, null, null, null)
            }
        }

        ivOpenDashboard.setOnClickListener { callback.onDashboardClicked(item) }

        // Null options count as not cumulated, so the bar chart is the default.
        val isCumulated = item.options?.isCumulated == true
        if (!isCumulated) {
            // BarChart
            bcDashboard.initDashboard(
                dashboardTurnoverParameters,
                amountFormatter,
                { callback.onDashboardClicked(item) }
            )

            // Dashboard
            bindDashboardSales()
        } else {
            // LineChart
            lcDashboard.initDashboard(
                dashboardTurnoverParameters,
                amountFormatter,
                { callback.onDashboardClicked(item) }
            )

            // Dashboard
            bindDashboardSalesCumulated()
        }

        // Set once for whichever chart was chosen, because the bind methods only set the shadow's
        // rect.
        vDashboardLeftShadow.isVisible = dashboardTurnoverParameters.showLeftShadow

        vgShowDashboardCumulated.isVisible = true
        // The initial checked state comes from the same flag that chose the chart. When options is
        // null, the copy sent on toggle still has null options.
        swShowDashboardCumulated.setCheckedWithoutListening(item.options?.isCumulated == true) { _, isChecked ->
            callback.onDashboardUpdated(
                item.copy(
                    options = item.options?.copy(isCumulated = isChecked)
                )
            )
        }

        // The two-button switch used by the treasury holder is hidden here.
        vgShowOtherDashboard.isVisible = false

        vgFooter.isVisible = false
    }

    companion object {
        fun createViewHolder(
            parent: ViewGroup,
            amountFormatter: AmountFormatter,
            callback: DashboardsAdapter.Callback
        ): DashboardTurnoverViewHolder {
            // Inflated without attaching, as RecyclerView adds the item view itself.
            val binding = ListitemDashboardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return DashboardTurnoverViewHolder(binding, amountFormatter, callback)
        }
    }
}
