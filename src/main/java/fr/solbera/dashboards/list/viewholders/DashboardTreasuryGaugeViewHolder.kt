/*
 * Shows the treasury gauge card: money in and money out over a period, plus a gauge illustration
 * chosen from an integer indicator. bindView first puts each amount on one ellipsized line. It
 * then posts a check to the view's message queue so the check runs after layout, when truncation
 * can be measured. If either value was cut off, lineBreakValuesIfNeeded lets both texts wrap to
 * two lines and moves each amount onto its own line under its label. The gauge image comes from
 * getGaugeResFromIndicator, which clamps the indicator to eleven positions.
 */
package fr.solbera.dashboards.list.viewholders

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import fr.solbera.components.extension.isEllipsized
import fr.solbera.core.utils.AmountFormatter
import fr.solbera.dashboards.R as DashboardR
import fr.solbera.dashboards.databinding.ListitemDashboardTreasuryGaugeBinding
import fr.solbera.data.dashboards.models.Dashboard

class DashboardTreasuryGaugeViewHolder(
    val viewBinding: ListitemDashboardTreasuryGaugeBinding,
    private val amountFormatter: AmountFormatter,
) : RecyclerView.ViewHolder(viewBinding.root) {

    /**
     * Everything at -5 or below shares the first image, and everything at 5 or above shares the
     * last. Each value in between has its own image. For example, 0 gives position 6 (the middle)
     * and -2 gives position 4.
     */
    private fun getGaugeResFromIndicator(indicator: Int): Int {
        return when {
            indicator <= -5 -> DashboardR.drawable.illu_dashboard_treasury_gauge_pos_1
            indicator == -4 -> DashboardR.drawable.illu_dashboard_treasury_gauge_pos_2
            indicator == -3 -> DashboardR.drawable.illu_dashboard_treasury_gauge_pos_3
            indicator == -2 -> DashboardR.drawable.illu_dashboard_treasury_gauge_pos_4
            indicator == -1 -> DashboardR.drawable.illu_dashboard_treasury_gauge_pos_5
            indicator == 0 -> DashboardR.drawable.illu_dashboard_treasury_gauge_pos_6
            indicator == 1 -> DashboardR.drawable.illu_dashboard_treasury_gauge_pos_7
            indicator == 2 -> DashboardR.drawable.illu_dashboard_treasury_gauge_pos_8
            indicator == 3 -> DashboardR.drawable.illu_dashboard_treasury_gauge_pos_9
            indicator == 4 -> DashboardR.drawable.illu_dashboard_treasury_gauge_pos_10
            else -> DashboardR.drawable.illu_dashboard_treasury_gauge_pos_11
        }
    }

    /**
     * Both values switch together, so the in and out lines stay matched even when only one was
     * truncated. A newline is placed before the amount, and the result goes into the label string,
     * which pushes the amount to the second line.
     */
    private fun lineBreakValuesIfNeeded(transactionsInFormatted: String, transactionsOutFormatted: String) {
        if (viewBinding.tvTransactionsInValue.isEllipsized() || viewBinding.tvTransactionsOutValue.isEllipsized()) {
            viewBinding.tvTransactionsInValue.maxLines = 2
            viewBinding.tvTransactionsOutValue.maxLines = 2

            viewBinding.tvTransactionsOutValue.text =
                itemView.context.getString(DashboardR.string.dashboard_gauge_out_value, "\n".plus(transactionsOutFormatted))
            viewBinding.tvTransactionsInValue.text =
                itemView.context.getString(DashboardR.string.dashboard_gauge_in_value, "\n".plus(transactionsInFormatted))
        }
    }

    fun bindView(
        item: Dashboard.TreasuryGauge,
    ) {
        viewBinding.tvSubtitle.text =
            itemView.context.getString(DashboardR.string.dashboard_gauge_subtitle, item.options?.period?.values?.numberOfMonths.toString())

        val transactionsInFormatted = amountFormatter.formatBalanceAndCurrency(item.data.transactionsIn)
        // Ellipsizing and the one-line limit are reset on every bind because a recycled holder may
        // keep the two-line state set by lineBreakValuesIfNeeded.
        viewBinding.tvTransactionsInValue.ellipsize = TextUtils.TruncateAt.END
        viewBinding.tvTransactionsInValue.maxLines = 1
        viewBinding.tvTransactionsInValue.text =
            itemView.context.getString(DashboardR.string.dashboard_gauge_in_value, transactionsInFormatted)

        val transactionsOutFormatted = amountFormatter.formatBalanceAndCurrency(item.data.transactionsOut)
        viewBinding.tvTransactionsOutValue.ellipsize = TextUtils.TruncateAt.END
        viewBinding.tvTransactionsOutValue.maxLines = 1
        viewBinding.tvTransactionsOutValue.text =
            itemView.context.getString(DashboardR.string.dashboard_gauge_out_value, transactionsOutFormatted)

        // Posted rather than called directly, because isEllipsized can only reflect the new text
        // after the TextViews have been laid out with it.
        itemView.post {
            lineBreakValuesIfNeeded(transactionsInFormatted, transactionsOutFormatted)
        }
        // The indicator is converted with toInt before mapping. For example, 7 falls in the else
        // branch and shows the last gauge image.
        viewBinding.ivTreasuryGaugeDashboard.setImageResource(getGaugeResFromIndicator(item.data.indicator.toInt()))
    }

    companion object {
        /**
         * Inflates unattached, because RecyclerView attaches item views itself.
         */
        fun createViewHolder(parent: ViewGroup, amountFormatter: AmountFormatter): DashboardTreasuryGaugeViewHolder {
            val binding =
                ListitemDashboardTreasuryGaugeBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return DashboardTreasuryGaugeViewHolder(viewBinding = binding, amountFormatter = amountFormatter)
        }
    }
}
