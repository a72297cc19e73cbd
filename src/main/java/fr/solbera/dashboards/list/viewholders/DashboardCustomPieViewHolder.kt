/*
 * Binds a custom pie dashboard into a RecyclerView row: a title, a period subtitle, a legend of
 * coloured text views, the pie chart and the summed total shown in its centre. createViewHolder
 * inflates the layout and is the only way to build the holder, since the constructor is private.
 * bindView then runs for each item a recycled holder receives, rebuilding the legend each time.
 * Clicks on both the open icon and the chart go to the same callback.
 */
package fr.solbera.dashboards.list.viewholders

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import fr.solbera.components.extension.tintedCopy
import fr.solbera.core.utils.AmountFormatter
import fr.solbera.core.utils.Formats
import fr.solbera.dashboards.DashboardDataSet
import fr.solbera.dashboards.R as DashboardResources
import fr.solbera.dashboards.databinding.ListitemDashboardCustomPieBinding
import fr.solbera.dashboards.getDashboardCustomPieParameters
import fr.solbera.dashboards.initDashboard
import fr.solbera.dashboards.list.DashboardsAdapter
import fr.solbera.data.dashboards.models.Dashboard
import fr.solbera.data.dashboards.models.DashboardPeriodType
import java.math.BigDecimal

internal class DashboardCustomPieViewHolder private constructor(
    val viewBinding: ListitemDashboardCustomPieBinding,
    private val amountFormatter: AmountFormatter,
    private val callback: DashboardsAdapter.Callback,
) : RecyclerView.ViewHolder(viewBinding.root) {

    fun bindView(item: Dashboard.CustomPie) {
        val dashboardParameters = getDashboardCustomPieParameters(itemView.context, item)

        viewBinding.apply {
            tvTitle.text = dashboardParameters.title
            // A custom period shows its start and end dates with slashes, but only when both are
            // present; otherwise the subtitle is set to null and cleared.
            tvSubtitle.text = if (item.options?.period?.type == DashboardPeriodType.CUSTOM_PERIOD) {
                item.options?.period?.values?.start?.let { start ->
                    item.options?.period?.values?.end?.let { end ->
                        itemView.context.getString(
                            DashboardResources.string.dashboard_custom_pie_subtitle,
                            Formats.dateFormatWithSlashes.format(start),
                            Formats.dateFormatWithSlashes.format(end)
                        )
                    }
                }
            } else {
                // Other period types show the number of months, and a null count clears the
                // subtitle.
                item.options?.period?.values?.numberOfMonths?.let {
                    itemView.context
                        .getString(
                            DashboardResources.string.dashboard_custom_pie_subtitle_last_months,
                            item.options?.period?.values?.numberOfMonths.toString()
                        )
                }
            }
            ivOpenDashboard.setOnClickListener {
                callback.onDashboardClicked(item)
            }
            // The holder is recycled, so old legend entries must go before the new ones are added.
            llDashboardLegend.removeAllViews()
            getDashboardLegendsTextViews(dashboardParameters.dataSets)
                .forEach(llDashboardLegend::addView)

            pcDashboard.initDashboard(dashboardParameters) {
                callback.onDashboardClicked(item)
            }
            // Adds every amount across every data set, counting null amounts and null lists as
            // zero. For example, sets with amounts [10, null] and null give a total of 10, shown
            // without decimals.
            tvDashboardCenterSubtitle.text = dashboardParameters.dataSets.sumOf {
                it.amounts?.sumOf { amount ->
                    amount ?: BigDecimal.ZERO
                } ?: BigDecimal.ZERO
            }.let { totalAmount ->
                amountFormatter.formatBalanceAndCurrency(totalAmount, hideDecimals = true)
            }
        }
    }

    /**
     * Builds one legend TextView per data set, in data set order.
     */
    private fun getDashboardLegendsTextViews(dashboardDataSets: List<DashboardDataSet>): List<TextView> =
        dashboardDataSets.map { dashboardDataSet ->
            TextView(itemView.context).apply {
                var backgroundColorSquareConstantState = ContextCompat.getDrawable(
                    context,
                    DashboardResources.drawable.bg_dashboard_legend
                )

                // The square is tinted with colorStart only when it is set; otherwise it keeps the
                // drawable's own colours.
                dashboardDataSet.colorStart?.let {
                    backgroundColorSquareConstantState = backgroundColorSquareConstantState?.tintedCopy(it)
                }

                text = dashboardDataSet.legend
                setSingleLine(true)
                setTextColor(ContextCompat.getColor(context, DashboardResources.color.grey_n_3))
                textSize = 12f
                ellipsize = TextUtils.TruncateAt.END
                // These paddings are raw pixels, not dp, while textSize above is in sp.
                setPadding(0, 16, 12, 16)
                setCompoundDrawablesWithIntrinsicBounds(backgroundColorSquareConstantState, null, null, null)
                compoundDrawablePadding = 24
            }
        }

    companion object {
        fun createViewHolder(
            parent: ViewGroup,
            amountFormatter: AmountFormatter,
            callback: DashboardsAdapter.Callback
        ) = DashboardCustomPieViewHolder(
            ListitemDashboardCustomPieBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ),
            amountFormatter,
            callback
        )
    }
}
