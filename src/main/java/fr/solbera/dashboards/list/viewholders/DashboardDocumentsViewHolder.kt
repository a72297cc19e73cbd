/*
 * Renders the documents card of the dashboard list, which holds a title, a subtitle, an open
 * button, a preview list of documents and an empty-state message. A nested
 * DashboardDocumentAdapter shows the preview and passes taps on single documents to the shared
 * DashboardsAdapter.Callback. The open button instead reports a tap on the whole card. bindView
 * can run many times on one recycled holder, so each call sets every view again from the given
 * item.
 */
package fr.solbera.dashboards.list.viewholders

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import fr.solbera.core.utils.AmountFormatter
import fr.solbera.core.widget.SimpleDividerItemDecoration
import fr.solbera.dashboards.R as DashboardResources
import fr.solbera.dashboards.databinding.ListitemDashboardListBinding
import fr.solbera.dashboards.list.DashboardsAdapter
import fr.solbera.data.dashboards.models.Dashboard

class DashboardDocumentsViewHolder private constructor(
    val viewBinding: ListitemDashboardListBinding,
    private val amountFormatter: AmountFormatter,
    private val callback: DashboardsAdapter.Callback
) : RecyclerView.ViewHolder(viewBinding.root) {

    /**
     * Created on first use and kept for the life of the holder, so each rebind hands a new list to
     * the same adapter instead of replacing it. amountFormatter is used only here.
     */
    private val adapter by lazy {
        DashboardDocumentAdapter(amountFormatter = amountFormatter) { document ->
            callback.onDashboardDocumentClicked(document)
        }
    }

    fun bindView(item: Dashboard.Documents) {
        viewBinding.apply {
            // Title and subtitle switch to their "_none" strings when the list is empty. With 7
            // documents the normal strings show, and with 0 documents the "_none" ones show.
            tvTitle.text = itemView.context.getString(
                if (item.documents.isNotEmpty()) DashboardResources.string.dashboard_documents_title
                else DashboardResources.string.dashboard_documents_title_none
            )
            tvSubtitle.text = itemView.context.getString(
                if (item.documents.isNotEmpty()) DashboardResources.string.dashboard_documents_subtitle
                else DashboardResources.string.dashboard_documents_subtitle_none
            )
            ivOpenDashboard.isVisible = item.documents.isNotEmpty()
            ivOpenDashboard.setOnClickListener {
                callback.onDashboardDocumentsClicked()
            }

            // Turned off so the preview list does not run nested scrolling itself and scrolling
            // stays with the enclosing list.
            rvDashboard.isNestedScrollingEnabled = false
            rvDashboard.adapter = adapter
            // The count check keeps a recycled holder from adding another divider on every rebind.
            if (rvDashboard.itemDecorationCount == 0) rvDashboard.addItemDecoration(
                SimpleDividerItemDecoration(
                    itemView.context,
                    10,
                    10,
                    false
                )
            )
            // Only the first documents are previewed
            adapter.submitList(item.documents.take(4))

            val emptyStateDrawable =
                DashboardResources.drawable.illu_dashboard_documents_empty_state
            // With an empty list, only this text shows, with the empty-state drawable above it.
            // With 7 documents, 4 rows are previewed and this text is hidden.
            val showDocumentsEmptyState = item.documents.isEmpty()
            tvEmptyState.isVisible = showDocumentsEmptyState
            tvEmptyState.text =
                itemView.context.getString(DashboardResources.string.dashboard_documents_empty_state)
            tvEmptyState.setCompoundDrawablesWithIntrinsicBounds(
                0,
                emptyStateDrawable,
                0,
                0
            )
        }
    }

    companion object {
        /**
         * The view is inflated without attaching it to parent, because RecyclerView attaches item
         * views itself.
         */
        fun createViewHolder(
            parent: ViewGroup,
            amountFormatter: AmountFormatter,
            callback: DashboardsAdapter.Callback
        ): DashboardDocumentsViewHolder {
            return DashboardDocumentsViewHolder(
                ListitemDashboardListBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                ),
                amountFormatter,
                callback
            )
        }
    }
}
