/*
 * Renders one custom dashboard card in a RecyclerView. bindView derives chart parameters from a
 * Dashboard.Custom, fills the title and up to three gradient legend labels, then sets up either
 * the line chart (cumulated option on) or the bar chart and shows only that one. The open icon and
 * both chart click handlers pass the item to the adapter callback. The private bind helpers run
 * after initDashboard, so the left shadow reads the content rectangle of the chart that was just
 * set up.
 */
package fr.solbera.dashboards.list.viewholders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import fr.solbera.components.extension.copy
import fr.solbera.components.extension.overrideGradientColor
import fr.solbera.components.extension.setCheckedWithoutListening
import fr.solbera.core.utils.AmountFormatter
import fr.solbera.dashboards.R
import fr.solbera.dashboards.getDashboardCustomParameters
import fr.solbera.dashboards.initDashboard
import fr.solbera.dashboards.databinding.ListitemDashboardBinding
import fr.solbera.dashboards.list.DashboardsAdapter
import fr.solbera.data.dashboards.models.Dashboard

class DashboardCustomViewHolder private constructor(
    val viewBinding: ListitemDashboardBinding,
    private val amountFormatter: AmountFormatter,
    private val callback: DashboardsAdapter.Callback
) : RecyclerView.ViewHolder(viewBinding.root) {

    companion object {
        /**
         * Builds a holder from a freshly inflated row; inflating with attachToRoot false leaves
         * attaching the view to the RecyclerView.
         */
        fun createViewHolder(
            parent: ViewGroup,
            amountFormatter: AmountFormatter,
            callback: DashboardsAdapter.Callback
        ): DashboardCustomViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val viewBinding = ListitemDashboardBinding.inflate(inflater, parent, false)
            return DashboardCustomViewHolder(viewBinding, amountFormatter, callback)
        }
    }

    /**
     * Shows the bar chart, removes the line chart from layout, and fits the left shadow to the bar
     * chart's content rectangle; bindView calls it only after the bar chart has been set up.
     */
    private fun bindDashboardCustom() {
        viewBinding.bcDashboard.visibility = View.VISIBLE
        viewBinding.bcDashboard.invalidate()

        viewBinding.lcDashboard.visibility = View.GONE

        viewBinding.vDashboardLeftShadow.setShadowRectF(viewBinding.bcDashboard.contentRect)
    }

    /**
     * Mirror of the bar case for cumulated dashboards: the line chart is shown and the shadow
     * follows its content rectangle.
     */
    private fun bindDashboardCustomCumulated() {
        viewBinding.bcDashboard.visibility = View.GONE

        viewBinding.lcDashboard.visibility = View.VISIBLE
        viewBinding.lcDashboard.invalidate()

        viewBinding.vDashboardLeftShadow.setShadowRectF(viewBinding.lcDashboard.contentRect)
    }

    fun bindView(item: Dashboard.Custom) {
        val context = itemView.context
        val dashboardCustomParameters = getDashboardCustomParameters(context, item, true)

        // One base drawable is loaded per bind; each legend below recolors a copy of it rather
        // than this instance.
        val backgroundDrawable =
            ContextCompat.getDrawable(itemView.context, R.drawable.bg_dashboard_legend)

        viewBinding.tvTitle.text = dashboardCustomParameters.title

        // Keeps the legend's space even when no data set has a legend
        viewBinding.vgLegend.isInvisible = !dashboardCustomParameters.dataSets.any { !it.legend.isNullOrBlank() }
        // Rows are recycled, so all three legend labels are hidden first. Data sets past the third
        // get no label: a fourth data set hits the else branch and is skipped.
        listOf(viewBinding.tvLegendFirst, viewBinding.tvLegendSecond, viewBinding.tvLegendThird)
            .forEach { it.isVisible = false }
        dashboardCustomParameters.dataSets.forEachIndexed { index, dataSet ->
            val legendView = when (index) {
                0 -> viewBinding.tvLegendFirst
                1 -> viewBinding.tvLegendSecond
                2 -> viewBinding.tvLegendThird
                else -> null
            }

            legendView?.let {
                val drawable = backgroundDrawable
                    ?.copy()
                    ?.overrideGradientColor(listOf(dataSet.colorStart, dataSet.colorEnd))

                // Only a null legend hides the label; a blank one stays visible with empty text.
                it.isVisible = dataSet.legend != null
                it.text = dataSet.legend
                it.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
            }
        }

        viewBinding.ivOpenDashboard.setOnClickListener {
            callback.onDashboardClicked(item)
        }

        // A null options object counts as not cumulated, so the bar chart is used.
        if (item.options?.isCumulated == true) {
            viewBinding.lcDashboard.initDashboard(
                dashboardCustomParameters,
                amountFormatter
            ) {
                callback.onDashboardClicked(item)
            }

            bindDashboardCustomCumulated()
        } else {
            viewBinding.bcDashboard.initDashboard(
                dashboardCustomParameters,
                amountFormatter
            ) {
                callback.onDashboardClicked(item)
            }

            bindDashboardCustom()
        }



        viewBinding.vDashboardLeftShadow.isVisible = dashboardCustomParameters.showLeftShadow

        viewBinding.vgShowDashboardCumulated.isVisible = true
        // The switch mirrors the current option. On change the item is not edited in place; a copy
        // with the new isCumulated value goes to onDashboardUpdated.
        viewBinding.swShowDashboardCumulated.setCheckedWithoutListening(
            item.options?.isCumulated == true
        ) { _, isChecked ->
            callback.onDashboardUpdated(
                item.copy(
                    options = item.options?.copy(
                        isCumulated = isChecked
                    )
                )
            )
        }

        // Custom dashboards never show the other-dashboard toggle or the footer.
        viewBinding.vgShowOtherDashboard.isVisible = false
        viewBinding.vgFooter.isVisible = false
    }

}
