/*
 * Drives the customer detail timeline list. getItemViewType maps each CustomerTimelineItem subtype
 * to a view-type constant, onCreateViewHolder turns that constant into the matching holder, and
 * onBindViewHolder casts the item back to the subtype that holder expects. ListAdapter keeps the
 * current list and diffs updates with TimelineDiffCallback. The formatter and callback go only to
 * the holders that take them.
 */
package fr.solbera.customers.detail

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import fr.solbera.core.utils.AmountFormatter
import fr.solbera.core.utils.exhaustive
import java.security.InvalidParameterException

class CustomerTimelineAdapter(
  private val amountFormatter: AmountFormatter,
  private val callback: Callback,
) : ListAdapter<CustomerTimelineItem, CustomerTimelineViewHolder>(TimelineDiffCallback()) {

  /**
   * These constants must stay one-to-one across getItemViewType and onCreateViewHolder. A value
   * returned by one but not handled by the other reaches the throwing else branch.
   */
  companion object {
    private const val VIEW_TYPE_DOCUMENT = 1
    private const val VIEW_TYPE_SHOW_OR_HIDE_HISTORY = 2
    private const val VIEW_TYPE_INITIAL_BALANCE = 3
    private const val VIEW_TYPE_CUSTOMER_IS_UP_TO_DATE_EMPTY_STATE = 4
  }

  /**
   * The casts hold only because this holder was created from the view type of the item at the same
   * position. The empty-state holder has nothing to bind.
   */
  override fun onBindViewHolder(holder: CustomerTimelineViewHolder, position: Int) = when (holder) {
    is TimelineDocumentViewHolder -> holder.bindView(getItem(position) as CustomerTimelineItem.TimelineDocument)
    is TimelineHistoryViewHolder -> holder.bindView(getItem(position) as CustomerTimelineItem.ShowOrHideHistory)
    is TimelineInitialBalanceViewHolder -> holder.bindView(getItem(position) as CustomerTimelineItem.InitialBalance)
    is CustomerIsUpToDateEmptyStateViewHolder -> Unit
  }.exhaustive

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CustomerTimelineViewHolder {
    return when (viewType) {
      VIEW_TYPE_DOCUMENT -> TimelineDocumentViewHolder.createViewHolder(parent, amountFormatter, callback)
      VIEW_TYPE_SHOW_OR_HIDE_HISTORY -> TimelineHistoryViewHolder.createViewHolder(parent, callback)
      VIEW_TYPE_INITIAL_BALANCE -> TimelineInitialBalanceViewHolder.createViewHolder(parent, amountFormatter)
      VIEW_TYPE_CUSTOMER_IS_UP_TO_DATE_EMPTY_STATE -> CustomerIsUpToDateEmptyStateViewHolder.createViewHolder(parent)
      else -> throw InvalidParameterException("Unknown viewType: $viewType")
    }
  }

  override fun getItemViewType(position: Int) = when (getItem(position)) {
    is CustomerTimelineItem.TimelineDocument -> VIEW_TYPE_DOCUMENT
    is CustomerTimelineItem.ShowOrHideHistory -> VIEW_TYPE_SHOW_OR_HIDE_HISTORY
    is CustomerTimelineItem.InitialBalance -> VIEW_TYPE_INITIAL_BALANCE
    is CustomerTimelineItem.CustomerIsUpToDateEmptyState -> VIEW_TYPE_CUSTOMER_IS_UP_TO_DATE_EMPTY_STATE
  }

  /**
   * Document rows report the selected id, and the history row reports the requested visibility.
   */
  interface Callback {
    fun onShowOrHideHistorySelected(showHistory: Boolean)
    fun onInvoiceSelected(invoiceId: Long)
    fun onExternalInvoiceSelected(externalInvoiceId: Long)
    fun onTransactionSelected(transactionId: Long)
  }
}
