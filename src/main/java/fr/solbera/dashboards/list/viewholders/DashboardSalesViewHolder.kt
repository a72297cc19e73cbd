/*
 * Renders a sales dashboard card as a bar chart, or as a line chart when the item's cumulated
 * option is true, with up to three coloured legends, an open button and a switch for the cumulated
 * mode. Chart settings come from getDashboardSalesParameters, called with isSubDashboard true, and
 * feed the title, the legends and whichever chart initDashboard sets up. Toggling the switch
 * redraws nothing here; it passes a changed copy of the item to the callback, and the chart
 * changes on the next bindView. The two private bind helpers choose which chart is visible and fit
 * the left shadow to that chart's content area.
 */
package fr.solbera.dashboards.list.viewholders

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import fr.solbera.components.extension.copy
import fr.solbera.components.extension.overrideGradientColor
import fr.solbera.components.extension.setCheckedWithoutListening
import fr.solbera.core.utils.AmountFormatter
import fr.solbera.dashboards.R as DashboardResources
import fr.solbera.dashboards.getDashboardSalesParameters
import fr.solbera.dashboards.initDashboard
import fr.solbera.dashboards.databinding.ListitemDashboardBinding
import fr.solbera.dashboards.list.DashboardsAdapter
import fr.solbera.data.dashboards.models.Dashboard

class DashboardSalesViewHolder private constructor(
    val viewBinding: ListitemDashboardBinding,
    private val amountFormatter: AmountFormatter,
    private val callback: DashboardsAdapter.Callback
) : RecyclerView.ViewHolder(viewBinding.root) {

    /**
     * Shows the bar chart, hides the line chart and sizes the left shadow from the bar chart's
     * content rectangle. bindView calls it after initDashboard has set the chart up.
     */
    private fun bindDashboardSales() {
        viewBinding.apply {
            bcDashboard.isVisible = true
            bcDashboard.invalidate()
            lcDashboard.isVisible = false

            vDashboardLeftShadow.setShadowRectF(bcDashboard.contentRect)
        }
    }

    /**
     * Does the same as bindDashboardSales for the line chart, hiding the bar chart.
     */
    private fun bindDashboardSalesCumulated() {
        viewBinding.apply {
            bcDashboard.isVisible = false

            lcDashboard.isVisible = true
            lcDashboard.invalidate()

            vDashboardLeftShadow.setShadowRectF(lcDashboard.contentRect)
        }
    }

    fun bindView(item: Dashboard.Sales) {
        viewBinding.apply {
            // Parameters
            val parameters = getDashboardSalesParameters(
                context = itemView.context,
                dashboard = item,
                isSubDashboard = true
            )
            val legendDrawable =
                ContextCompat.getDrawable(itemView.context, DashboardResources.drawable.bg_dashboard_legend)

            // Title
            tvTitle.text = parameters.title

            // Legends
            vgLegend.isInvisible = !parameters.dataSets.any { !it.legend.isNullOrBlank() }
            // All three legend views are hidden first, so a recycled holder drops legends left
            // over from an earlier item with more data sets.
            listOf(tvLegendFirst, tvLegendSecond, tvLegendThird).forEach { it.isVisible = false }
            // Data sets past index 2 get no legend, so with four data sets the fourth is skipped.
            parameters.dataSets.forEachIndexed { index, parametersSet ->
                val tvLegendBtn: TextView? = when (index) {
                    0 -> tvLegendFirst
                    1 -> tvLegendSecond
                    2 -> tvLegendThird
                    else -> null
                }

                tvLegendBtn?.let {
                    // Each legend gets a drawable shaded from its data set's colorStart to
                    // colorEnd. If the legend background cannot be loaded, the chain yields null
                    // and the legend shows no drawable.
                    val colorizedDrawable =
                        legendDrawable
                            ?.copy()
                            ?.overrideGradientColor(
                                listOf(
                                    parametersSet.colorStart,
                                    parametersSet.colorEnd
                                )
                            )

                    // A blank but non-null legend still makes its view visible, while the vgLegend
                    // check above counts blank legends as absent.
                    tvLegendBtn.isVisible = parametersSet.legend != null
                    tvLegendBtn.text = parametersSet.legend
                    tvLegendBtn.setCompoundDrawablesWithIntrinsicBounds(
                        colorizedDrawable,
                        null,
                        null,
                        null
                    )
                }
            }

            // Action Button
            ivOpenDashboard.setOnClickListener {
                callback.onDashboardClicked(item)
            }

            // Bind data to dashboard view
            if (item.options?.isCumulated != true) {
                // Null options, or an isCumulated of false or null, pick the bar chart, and only
                // true picks the line chart. Chart taps and the open button all report
                // onDashboardClicked with this item.
                bcDashboard.initDashboard(parameters, amountFormatter) {
                    callback.onDashboardClicked(item)
                }
                bindDashboardSales()
            } else {
                lcDashboard.initDashboard(parameters, amountFormatter) {
                    callback.onDashboardClicked(item)
                }
                bindDashboardSalesCumulated()
            }

            // Shadow
            vDashboardLeftShadow.isVisible = parameters.showLeftShadow

            // Show cumulated row
            vgShowDashboardCumulated.isVisible = true
            // The switch is checked only when isCumulated is true. On a change, the callback gets
            // a copy of the item with the new flag. When options is null the copy keeps null
            // options, so the next bind still picks the bar chart.
            swShowDashboardCumulated.setCheckedWithoutListening(item.options?.isCumulated == true) { _, isChecked ->
                callback.onDashboardUpdated(
                    item.copy(
                        options = item.options?.copy(isCumulated = isChecked)
                    )
                )
            }

            // Hide other dashboard row
            vgShowOtherDashboard.isVisible = false

            // Hide footer
            vgFooter.isVisible = false
        }
    }

    companion object {
        fun createViewHolder(
            parent: ViewGroup,
            amountFormatter: AmountFormatter,
            itemCallback: DashboardsAdapter.Callback
        ): DashboardSalesViewHolder {
            // The view is inflated unattached, and RecyclerView adds it to parent later.
            return DashboardSalesViewHolder(
                ListitemDashboardBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                ),
                amountFormatter,
                itemCallback
            )
        }
    }
}
