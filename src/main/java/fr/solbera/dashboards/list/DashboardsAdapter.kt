/*
 * Feeds a RecyclerView with a list of Dashboard items, giving each Dashboard subtype its own view
 * type id, view holder class and bind call. ListAdapter holds the list and diffs it with
 * DiffCallback. For each position, RecyclerView first asks getItemViewType for an id. It then has
 * onCreateViewHolder build a holder for that id, passing the shared AmountFormatter and Callback
 * where the holder takes them. Last, onBindViewHolder casts the item back to its subtype for that
 * holder. The three chains must stay in step: a subtype left out of one of them either throws or
 * goes unbound.
 */
package fr.solbera.dashboards.list

import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import fr.solbera.core.utils.AmountFormatter
import fr.solbera.dashboards.list.viewholders.DashboardCustomPieViewHolder
import fr.solbera.dashboards.list.viewholders.DashboardCustomViewHolder
import fr.solbera.dashboards.list.viewholders.DashboardDocumentsViewHolder
import fr.solbera.dashboards.list.viewholders.DashboardSalesViewHolder
import fr.solbera.dashboards.list.viewholders.DashboardTransactionsViewHolder
import fr.solbera.dashboards.list.viewholders.DashboardTreasuryGaugeViewHolder
import fr.solbera.dashboards.list.viewholders.DashboardTreasuryViewHolder
import fr.solbera.dashboards.list.viewholders.DashboardTurnoverViewHolder
import fr.solbera.dashboards.list.viewholders.DashboardVatThresholdViewHolder
import fr.solbera.dashboards.list.viewholders.DashboardVatViewHolder
import fr.solbera.data.banks.models.BankTransactionList
import fr.solbera.data.dashboards.models.Dashboard
import fr.solbera.data.documents.models.Document

import java.security.InvalidParameterException

import timber.log.Timber

class DashboardsAdapter(
    private val callback: Callback,
    private val amountFormatter: AmountFormatter
) : ListAdapter<Dashboard, RecyclerView.ViewHolder>(DiffCallback()) {

    /**
     * View type ids; each must stay distinct, since RecyclerView reuses holders only between items
     * with the same id and onCreateViewHolder maps each id back to exactly one holder class.
     */
    companion object {
        private const val VIEW_TYPE_DASHBOARD_TREASURY = 0
        private const val VIEW_TYPE_DASHBOARD_SALES = 1
        private const val VIEW_TYPE_DASHBOARD_VAT = 2
        private const val VIEW_TYPE_DASHBOARD_TRANSACTIONS = 3
        private const val VIEW_TYPE_DASHBOARD_DOCUMENTS = 4
        private const val VIEW_TYPE_DASHBOARD_CUSTOM = 5
        private const val VIEW_TYPE_DASHBOARD_TREASURY_GAUGE = 6
        private const val VIEW_TYPE_DASHBOARD_CUSTOM_PIE = 7
        private const val VIEW_TYPE_DASHBOARD_VAT_THRESHOLD = 8
        private const val VIEW_TYPE_DASHBOARD_TURNOVER = 9
    }

    /**
     * Maps the item's runtime subtype to its id; for example a Dashboard.Vat at position 3 gives
     * 2, which then selects DashboardVatViewHolder in onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is Dashboard.Treasury -> VIEW_TYPE_DASHBOARD_TREASURY
            is Dashboard.Sales -> VIEW_TYPE_DASHBOARD_SALES
            is Dashboard.Vat -> VIEW_TYPE_DASHBOARD_VAT
            is Dashboard.Transactions -> VIEW_TYPE_DASHBOARD_TRANSACTIONS
            is Dashboard.Documents -> VIEW_TYPE_DASHBOARD_DOCUMENTS
            is Dashboard.Custom -> VIEW_TYPE_DASHBOARD_CUSTOM
            is Dashboard.TreasuryGauge -> VIEW_TYPE_DASHBOARD_TREASURY_GAUGE
            is Dashboard.CustomPie -> VIEW_TYPE_DASHBOARD_CUSTOM_PIE
            is Dashboard.VatThreshold -> VIEW_TYPE_DASHBOARD_VAT_THRESHOLD
            is Dashboard.Turnover -> VIEW_TYPE_DASHBOARD_TURNOVER
            else -> {
                // Any Dashboard subtype not listed above ends here: the position is logged and the
                // exception propagates out of the adapter, so each new subtype needs its own
                // branch and id.
                Timber.e("Unknown position in getItemViewType: $position")
                throw InvalidParameterException("DashboardAdapter doesn't handle this item type")
            }
        }
    }

    /**
     * Picks the branch by holder class rather than by view type; each cast holds only because the
     * holder was created for this position's view type, so a mismatch between the chains would
     * throw ClassCastException.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is DashboardTreasuryViewHolder) {
            holder.bindView(getItem(position) as Dashboard.Treasury)
        } else if (holder is DashboardSalesViewHolder) {
            holder.bindView(getItem(position) as Dashboard.Sales)
        } else if (holder is DashboardVatViewHolder) {
            holder.bindView(getItem(position) as Dashboard.Vat)
        } else if (holder is DashboardTransactionsViewHolder) {
            holder.bindView(getItem(position) as Dashboard.Transactions)
        } else if (holder is DashboardDocumentsViewHolder) {
            holder.bindView(getItem(position) as Dashboard.Documents)
        } else if (holder is DashboardCustomViewHolder) {
            holder.bindView(getItem(position) as Dashboard.Custom)
        } else if (holder is DashboardTreasuryGaugeViewHolder) {
            holder.bindView(getItem(position) as Dashboard.TreasuryGauge)
        } else if (holder is DashboardCustomPieViewHolder) {
            holder.bindView(getItem(position) as Dashboard.CustomPie)
        } else if (holder is DashboardVatThresholdViewHolder) {
            holder.bindView(getItem(position) as Dashboard.VatThreshold)
        } else if (holder is DashboardTurnoverViewHolder) {
            holder.bindView(getItem(position) as Dashboard.Turnover)
        } else {
            // A holder of an unlisted class is only logged, not bound, so it keeps whatever
            // content it showed before.
            Timber.e("Unknown ViewHolder in onBindViewHolder: ${holder.javaClass}")
        }
    }

    /**
     * Builds the holder class that matches the id from getItemViewType. Argument lists differ per
     * holder: the VAT holder takes the callback before the formatter, the gauge holder gets no
     * callback and the VAT threshold holder receives only the parent.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_DASHBOARD_TREASURY -> DashboardTreasuryViewHolder.createViewHolder(parent, amountFormatter, callback)
            VIEW_TYPE_DASHBOARD_SALES -> DashboardSalesViewHolder.createViewHolder(parent, amountFormatter, callback)
            VIEW_TYPE_DASHBOARD_VAT -> DashboardVatViewHolder.createViewHolder(parent, callback, amountFormatter)
            VIEW_TYPE_DASHBOARD_TRANSACTIONS -> DashboardTransactionsViewHolder.createViewHolder(parent, amountFormatter, callback)
            VIEW_TYPE_DASHBOARD_DOCUMENTS -> DashboardDocumentsViewHolder.createViewHolder(parent, amountFormatter, callback)
            VIEW_TYPE_DASHBOARD_CUSTOM -> DashboardCustomViewHolder.createViewHolder(parent, amountFormatter, callback)
            VIEW_TYPE_DASHBOARD_TREASURY_GAUGE -> DashboardTreasuryGaugeViewHolder.createViewHolder(parent, amountFormatter)
            VIEW_TYPE_DASHBOARD_CUSTOM_PIE -> DashboardCustomPieViewHolder.createViewHolder(parent, amountFormatter, callback)
            VIEW_TYPE_DASHBOARD_VAT_THRESHOLD -> DashboardVatThresholdViewHolder.createViewHolder(parent)
            VIEW_TYPE_DASHBOARD_TURNOVER -> DashboardTurnoverViewHolder.createViewHolder(parent, amountFormatter, callback)
            else -> {
                // Reached only for an id outside 0 to 9, which getItemViewType never returns.
                Timber.e("Unknown ViewType in onCreateViewHolder: $viewType")
                throw InvalidParameterException("Unknown ViewType in onCreateViewHolder: $viewType")
            }
        }
    }

    /**
     * Receives events from the holders it is passed to; the screen implements it to react to a
     * dashboard being clicked or updated and to transactions or documents being clicked, either as
     * a whole list or one item at a time.
     */
    interface Callback {

        fun onDashboardClicked(dashboard: Dashboard)
        fun onDashboardUpdated(dashboard: Dashboard)
        fun onDashboardTransactionsClicked()
        fun onDashboardDocumentsClicked()
        fun onDashboardTransactionClicked(transaction: BankTransactionList)
        fun onDashboardDocumentClicked(document: Document)

    }
}
