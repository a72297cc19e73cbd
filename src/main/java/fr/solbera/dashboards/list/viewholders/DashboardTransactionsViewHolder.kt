/*
 * Shows the transactions card of the dashboard list: a title, a subtitle, an inner list previewing
 * at most four transactions, and an empty-state message. The inner DashboardTransactionAdapter is
 * created once per holder and reused on each bind. Its row clicks, like taps on the open-dashboard
 * icon, go to the DashboardsAdapter.Callback. bindView chooses the title, the open icon and the
 * empty state from whether the transaction list is empty.
 */
package fr.solbera.dashboards.list.viewholders

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import fr.solbera.core.utils.AmountFormatter
import fr.solbera.core.widget.SimpleDividerItemDecoration
import fr.solbera.dashboards.R as DashboardR
import fr.solbera.dashboards.databinding.ListitemDashboardListBinding
import fr.solbera.dashboards.list.DashboardsAdapter
import fr.solbera.data.dashboards.models.Dashboard

class DashboardTransactionsViewHolder private constructor(
    val viewBinding: ListitemDashboardListBinding,
    private val amountFormatter: AmountFormatter,
    private val callback: DashboardsAdapter.Callback,
) : RecyclerView.ViewHolder(viewBinding.root) {

    /**
     * Lazy, so it is built on first use and then kept. Rebinding a recycled holder hands new items
     * to the same adapter instead of creating another one.
     */
    private val adapter: DashboardTransactionAdapter by lazy { DashboardTransactionAdapter(amountFormatter) { callback.onDashboardTransactionClicked(it) } }

    fun bindView(
        item: Dashboard.Transactions,
    ) {
        // An empty list gets its own "none" title rather than the normal one.
        viewBinding.tvTitle.text =
            if (item.transactions.isEmpty()) itemView.context.getString(DashboardR.string.dashboard_transactions_title_none)
            else itemView.context.getString(DashboardR.string.dashboard_transactions_title)
        viewBinding.tvSubtitle.text = itemView.context.getString(DashboardR.string.dashboard_transactions_subtitle)
        viewBinding.ivOpenDashboard.isVisible = item.transactions.isNotEmpty()
        viewBinding.ivOpenDashboard.setOnClickListener { callback.onDashboardTransactionsClicked() }

        // Nested scrolling is off so the inner list does not scroll by itself inside the outer
        // dashboard list.
        viewBinding.rvDashboard.isNestedScrollingEnabled = false
        viewBinding.rvDashboard.adapter = adapter
        // A divider is added only when no decoration exists yet. Without this check, each rebind
        // of a recycled holder would stack one more divider.
        if (viewBinding.rvDashboard.itemDecorationCount == 0) viewBinding.rvDashboard.addItemDecoration(SimpleDividerItemDecoration(itemView.context, 10, 10, false))
        // Keeps only the first TRANSACTIONS_PREVIEW_COUNT items. For example, 7 transactions give
        // 4 rows, 2 give 2, and none gives an empty inner list with the empty-state text shown.
        adapter.submitList(item.transactions.take(TRANSACTIONS_PREVIEW_COUNT))

        val emptyStateIllustration = DashboardR.drawable.illu_dashboard_transactions_empty_state
        viewBinding.tvEmptyState.isVisible = item.transactions.isEmpty()
        viewBinding.tvEmptyState.text =
            itemView.context.getString(DashboardR.string.dashboard_transactions_empty_state)
        // The illustration goes in the top compound-drawable slot, above the text. It is set even
        // when the message is hidden.
        viewBinding.tvEmptyState.setCompoundDrawablesWithIntrinsicBounds(0, emptyStateIllustration, 0, 0)
    }

    companion object {
        private const val TRANSACTIONS_PREVIEW_COUNT = 4
        fun createViewHolder(
            parent: ViewGroup,
            amountFormatter: AmountFormatter,
            callback: DashboardsAdapter.Callback,
        ): DashboardTransactionsViewHolder {
            val binding = ListitemDashboardListBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return DashboardTransactionsViewHolder(
                viewBinding = binding,
                amountFormatter = amountFormatter,
                callback = callback,
            )
        }
    }
}
