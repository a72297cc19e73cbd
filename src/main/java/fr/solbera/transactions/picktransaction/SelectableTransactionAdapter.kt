/*
 * Shows a paged list of bank transactions and their imputations as selectable rows grouped by
 * month, and keeps the shared selectedTransactions list in step with taps. Row view holders report
 * taps through onTransactionSelectedCallback, which edits that list, rebinds every row and passes
 * the list to onSelectedTransactionsUpdated. Binding works out each row's selected,
 * neighbour-selected and disabled flags from the list, and neighbours only count within the same
 * month section. submitList must run before binding because peekSectionId and isNextItemSelected
 * read the stored page. The nested Divider decoration asks the adapter wrapped in a
 * SectionedAdapter which rows get a separator.
 */
package fr.solbera.transactions.picktransaction

import android.content.Context
import android.view.ViewGroup
import androidx.paging.PagedList
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import fr.solbera.components.TextHeadlineViewHolder
import fr.solbera.components.recyclerview.SectionedAdapter
import fr.solbera.core.utils.AmountFormatter
import fr.solbera.core.utils.getMonthId
import fr.solbera.core.widget.SimpleDividerItemDecoration
import fr.solbera.data.banks.models.BankTransactionShort
import fr.solbera.data.banks.models.TransactionItem
import java.security.InvalidParameterException

class SelectableTransactionAdapter(
  private val amountFormatter: AmountFormatter,
  private val selectedTransactions: MutableList<BankTransactionShort>,
  private val onSelectedTransactionsUpdated: (updatedTransactions: List<BankTransactionShort>) -> (Unit)
) : PagedListAdapter<TransactionItem, RecyclerView.ViewHolder>(DiffCallback()), SectionedAdapter.Provider {

  /**
   * View type ids. getSectionViewType returns VIEW_TYPE_DATE for headers, and Divider compares
   * against VIEW_TYPE_TRANSACTION_IMPUTATION.
   */
  companion object {
    private const val VIEW_TYPE_TRANSACTION = 0
    private const val VIEW_TYPE_TRANSACTION_IMPUTATION = 1
    private const val VIEW_TYPE_DATE = 2
  }

  /**
   * Last list passed to submitList, null until then. peekSectionId returns 0 while it is null, and
   * isNextItemSelected requires it to be set.
   */
  private var page: PagedList<TransactionItem>? = null

  /**
   * Row holders call this with the new checkbox state: true appends the item as a
   * BankTransactionShort, false drops every entry with its id. The full rebind is needed because
   * one change alters the neighbour and disabled flags of other rows. The listener receives the
   * live list, not a copy.
   */
  private val onTransactionSelectedCallback: (TransactionItem, currentState: Boolean) -> Unit =
    { transactionItem: TransactionItem, currentState: Boolean ->
      if (currentState) {
        selectedTransactions += transactionItem.toBankTransactionShort()
      } else {
        selectedTransactions.removeAll { it.id == transactionItem.getId() }
      }

      notifyDataSetChanged()
      onSelectedTransactionsUpdated.invoke(selectedTransactions)
    }

  override fun getSectionViewType(position: Int): Int = VIEW_TYPE_DATE

  /**
   * Every position must be loaded, since a null placeholder fails the !! check.
   */
  override fun getItemViewType(position: Int): Int {
    val item = getItem(position)!!
    return when (item) {
      is TransactionItem.Transaction -> VIEW_TYPE_TRANSACTION
      is TransactionItem.TransactionImputation -> VIEW_TYPE_TRANSACTION_IMPUTATION
    }
  }

  fun isTransactionAtPositionSelected(position: Int): Boolean {
    val item = getItem(position)!!

    if (selectedTransactions.isEmpty()) {
      return false
    }

    return selectedTransactions.any { it.id == item.getId() }
  }

  private fun isPreviousItemSelected(position: Int): Boolean {
    if (position == 0) {
      return false
    }

    val previousItem = getItem(position - 1)!!

    for (transaction in selectedTransactions) {
      if (transaction.id == previousItem.getId()) {
        // A selected neighbour only counts inside the same section: if rows 3 and 4 are both
        // selected but peekSectionId gives them different months, row 4 sees false.
        return peekSectionId(position) == peekSectionId(position - 1)
      }
    }

    return false
  }

  private fun isNextItemSelected(position: Int): Boolean {
    // The bound comes from the stored page, so the last row never reports a next neighbour.
    if (position == page!!.lastIndex) {
      return false
    }

    val nextItem = getItem(position + 1)!!

    for (transaction in selectedTransactions) {
      if (transaction.id == nextItem.getId()) {
        return peekSectionId(position) == peekSectionId(position + 1)
      }
    }

    return false
  }

  /**
   * Stops a transaction and its own imputations from being picked together. A Transaction row is
   * disabled when one of its imputation ids is selected, and an imputation row is disabled when a
   * selected transaction lists it among its imputations.
   */
  private fun isTransactionDisabled(position: Int): Boolean {
    val item = getItem(position)!!

    return when (item) {
      is TransactionItem.Transaction -> {
        for (selectedTransaction in selectedTransactions) {
          if (!item.transaction.imputations.isNullOrEmpty()) {
            item.transaction.imputations?.let { imputations ->
              for (imputation in imputations) {
                if (imputation.id == selectedTransaction.id) {
                  return true
                }
              }
            }
          }
        }

        return false
      }
      is TransactionItem.TransactionImputation -> {
        for (selectedTransaction in selectedTransactions) {
          if (!selectedTransaction.imputations.isNullOrEmpty()) {
            selectedTransaction.imputations?.let { imputations ->
              for (imputation in imputations) {
                if (imputation.id == item.transactionImputation.id) {
                  return true
                }
              }
            }
          }
        }

        return false
      }
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    return when (viewType) {
      VIEW_TYPE_TRANSACTION ->
        SelectableTransactionViewHolder.createViewHolder(parent, amountFormatter, onTransactionSelectedCallback)
      VIEW_TYPE_TRANSACTION_IMPUTATION ->
        SelectableTransactionImputationViewHolder.createViewHolder(
          parent,
          amountFormatter,
          onTransactionSelectedCallback
        )
      VIEW_TYPE_DATE ->
        TextHeadlineViewHolder.createViewHolder(parent)

      else -> throw InvalidParameterException("Unknown ViewType in onCreateViewHolder: $viewType")
    }
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    val item = getItem(position)!!

    val isSelected = isTransactionAtPositionSelected(position)
    val isPreviousItemSelected = isPreviousItemSelected(position)
    val isNextItemSelected = isNextItemSelected(position)
    val isTransactionDisabled = isTransactionDisabled(position)

    when (holder) {
      is SelectableTransactionViewHolder -> {
        holder.bindView(
          transactionItem = item as TransactionItem.Transaction,
          isSelected = isSelected,
          isPreviousItemSelected = isPreviousItemSelected,
          isNextItemSelected = isNextItemSelected,
          isDisabled = isTransactionDisabled
        )
      }

      is SelectableTransactionImputationViewHolder -> {
        // True only when another row follows and that row is an imputation; the value is sent as
        // isDividerVisible.
        val isLastChild = position < itemCount - 1 &&
          getItemViewType(position + 1) == VIEW_TYPE_TRANSACTION_IMPUTATION
        holder.bindView(
          transactionImputationItem = item as TransactionItem.TransactionImputation,
          isSelected = isSelected,
          isPreviousItemSelected = isPreviousItemSelected,
          isNextItemSelected = isNextItemSelected,
          isDisabled = isTransactionDisabled,
          isDividerVisible = isLastChild
        )
      }

      is TextHeadlineViewHolder -> {
        // Binds the date of the item at this position as the header text.
        holder.bindView(item.getDate())
      }

      else -> throw InvalidParameterException("Unknown ViewHolder in onBindViewHolder: ${holder.javaClass}")
    }
  }

  /**
   * The section id is the month id of the item's date, read straight from the page; a missing page
   * or a position at or past its size gives 0.
   */
  override fun peekSectionId(position: Int): Long {
    val transaction = with(page) {
      if (this == null) {
        return 0
      }

      if (position >= this.size) {
        return 0
      }

      return@with page!![position]!!
    }

    return transaction.getDate().getMonthId()
  }

  /**
   * hook to the provided PagedList so we can peekSectionId on the requested position
   */
  override fun submitList(pagedList: PagedList<TransactionItem>?) {
    page = pagedList

    super.submitList(pagedList)
  }

  /*
  DIFF CALLBACK
  =============
   */
  class DiffCallback : DiffUtil.ItemCallback<TransactionItem>() {
    /**
     * Identity is by getId and content by equals, so a changed field on the same id rebinds the
     * row without moving it.
     */
    override fun areItemsTheSame(oldItem: TransactionItem, newItem: TransactionItem): Boolean {
      return oldItem.getId() == newItem.getId()
    }

    override fun areContentsTheSame(oldItem: TransactionItem, newItem: TransactionItem): Boolean {
      return oldItem == newItem
    }
  }

  /*
  DIVIDER
  ========
   */
  class Divider(context: Context) : SimpleDividerItemDecoration(context, 10, 10) {
    /**
     * Adapters that are not sectioned get a divider on every in-range position. Otherwise headers,
     * rows before a header, selected rows and rows before a selected row get none.
     */
    override fun shouldDrawDividerForAdapterPosition(parent: RecyclerView, position: Int): Boolean {
      if (parent.adapter !is SectionedAdapter<*>) {
        return position < parent.adapter!!.itemCount
      }

      val section = parent.adapter as SectionedAdapter<RecyclerView.ViewHolder>
      val wrappedPosition = section.getWrappedPosition(position)

      // No divider on a header
      if (wrappedPosition == null) {
        return false
      }

      // If the next position is a header, we don't need a divider
      if (position < section.itemCount - 1 && section.getWrappedPosition(position + 1) == null) {
        return false
      }

      // The wrapped adapter is cast to this class, so this path needs a SectionedAdapter around a
      // SelectableTransactionAdapter; selection is checked on the wrapped position.
      val owner = section.wrappedAdapter as SelectableTransactionAdapter
      if (owner.isTransactionAtPositionSelected(wrappedPosition)) {
        // Selected items get no divider
        return false
      }

      if (position < section.itemCount - 1) {
        if ((section.wrappedAdapter as SelectableTransactionAdapter)
            .isTransactionAtPositionSelected(section.getWrappedPosition(position + 1) as Int)
        ) {
          return false
        }
      }

      // The remaining rows get a divider unless this row and the next both have the imputation
      // view type as reported by the section adapter.
      return when {
        // No divider between two consecutive imputations
        section.getItemViewType(position) == VIEW_TYPE_TRANSACTION_IMPUTATION &&
          position < section.itemCount - 1 &&
          section.getItemViewType(position + 1) == VIEW_TYPE_TRANSACTION_IMPUTATION -> false
        position < section.itemCount -> true
        else -> false
      }
    }
  }
}
