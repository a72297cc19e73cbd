/*
 * Tells the timeline's ListAdapter which rows persist across updates and which need rebinding.
 * Document rows are keyed by document kind plus id. The other row kinds are keyed by kind alone,
 * so a changed amount or toggle state rebinds the existing row rather than replacing it.
 */
package fr.solbera.customers.detail

import androidx.recyclerview.widget.DiffUtil
import fr.solbera.data.customers.models.CustomerTimelineDocument

internal class TimelineDiffCallback : DiffUtil.ItemCallback<CustomerTimelineItem>() {
  override fun areItemsTheSame(oldItem: CustomerTimelineItem, newItem: CustomerTimelineItem): Boolean {
    return when (oldItem) {
      is CustomerTimelineItem.TimelineDocument -> {
        val oldDocument = oldItem.document
        // Documents are the same item only when both kind and id match
        when (oldDocument) {
          is CustomerTimelineDocument.AdvancePayment -> {
            // For example, an old Invoice with id 7 against a new Transaction with id 7 gives
            // false, so they stay two separate rows.
            newItem is CustomerTimelineItem.TimelineDocument &&
              newItem.document is CustomerTimelineDocument.AdvancePayment &&
              oldDocument.id == newItem.document.id
          }
          is CustomerTimelineDocument.CashFlow -> {
            newItem is CustomerTimelineItem.TimelineDocument &&
              newItem.document is CustomerTimelineDocument.CashFlow &&
              oldDocument.id == newItem.document.id
          }
          is CustomerTimelineDocument.CreditNote -> {
            newItem is CustomerTimelineItem.TimelineDocument &&
              newItem.document is CustomerTimelineDocument.CreditNote &&
              oldDocument.id == newItem.document.id
          }
          is CustomerTimelineDocument.ExternalInvoice -> {
            newItem is CustomerTimelineItem.TimelineDocument &&
              newItem.document is CustomerTimelineDocument.ExternalInvoice &&
              oldDocument.id == newItem.document.id
          }
          is CustomerTimelineDocument.Invoice -> {
            newItem is CustomerTimelineItem.TimelineDocument &&
              newItem.document is CustomerTimelineDocument.Invoice &&
              oldDocument.id == newItem.document.id
          }
          is CustomerTimelineDocument.Transaction -> {
            newItem is CustomerTimelineItem.TimelineDocument &&
              newItem.document is CustomerTimelineDocument.Transaction &&
              oldDocument.id == newItem.document.id
          }
          // Default carries no id, so it never matches anything, not even another Default.
          // DiffUtil then removes and reinserts that row on every update.
          CustomerTimelineDocument.Default -> false
        }
      }
      CustomerTimelineItem.CustomerIsUpToDateEmptyState -> newItem is CustomerTimelineItem.CustomerIsUpToDateEmptyState
      is CustomerTimelineItem.InitialBalance -> newItem is CustomerTimelineItem.InitialBalance
      is CustomerTimelineItem.ShowOrHideHistory -> newItem is CustomerTimelineItem.ShowOrHideHistory
    }
  }

  /**
   * DiffUtil calls this only after areItemsTheSame returned true, so the kinds already match.
   * Data-class equality then compares every field, so a flipped isFirstItem or a new balance
   * rebinds the row.
   */
  override fun areContentsTheSame(oldItem: CustomerTimelineItem, newItem: CustomerTimelineItem): Boolean = when (oldItem) {
    is CustomerTimelineItem.TimelineDocument -> newItem is CustomerTimelineItem.TimelineDocument && oldItem == newItem
    is CustomerTimelineItem.ShowOrHideHistory -> newItem is CustomerTimelineItem.ShowOrHideHistory && oldItem == newItem
    is CustomerTimelineItem.InitialBalance -> newItem is CustomerTimelineItem.InitialBalance && oldItem == newItem
    // The empty state has no fields, so a matched pair never needs rebinding.
    CustomerTimelineItem.CustomerIsUpToDateEmptyState -> true
  }
}
