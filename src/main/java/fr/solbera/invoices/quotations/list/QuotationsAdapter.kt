/*
 * Feeds paged quotations to a RecyclerView as quotation row holders and date headline holders, and
 * gives a SectionedAdapter section ids based on the month. submitList stores the headline margin
 * flag at once, but keeps its own copy of the list only after the diff commits. peekSectionId
 * reads that copy. The nested Divider reads the view types of the adapter attached to the
 * RecyclerView to decide where separators go.
 */
package fr.solbera.invoices.quotations.list

import android.content.Context
import android.view.ViewGroup
import androidx.paging.PagedList
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import fr.solbera.components.TextHeadlineViewHolder
import fr.solbera.components.recyclerview.SectionedAdapter
import fr.solbera.core.utils.AmountFormatter
import fr.solbera.core.utils.monthId
import fr.solbera.core.widget.SimpleDividerItemDecoration
import fr.solbera.data.quotations.models.Quotation
import java.security.InvalidParameterException
import timber.log.Timber

class QuotationsAdapter(
  private val amountFormatter: AmountFormatter,
  private val onQuotationSelectedCallback: (Quotation) -> Unit
) : PagedListAdapter<Quotation, RecyclerView.ViewHolder>(DiffCallback()), SectionedAdapter.Provider {

  /**
   * Copy of the last committed list, read only by peekSectionId. It stays null until the first
   * submission commits.
   */
  private var pagedList: PagedList<Quotation>? = null
  private var textHeadlineIncludeMarginTop: Boolean = false

  /**
   * Every section header is a date headline, so any position asked about gets VIEW_TYPE_DATE.
   */
  override fun getSectionViewType(position: Int): Int {
    return VIEW_TYPE_DATE
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    if (holder is QuotationsViewHolder) {
      holder.bindView(getItem(position) as Quotation)
    } else if (holder is TextHeadlineViewHolder) {
      // A headline is bound from the quotation at the same position. It shows that quotation's
      // emission date, using the margin flag from the latest submission.
      holder.bindView((getItem(position) as Quotation).emissionDate, textHeadlineIncludeMarginTop)
    } else {
      Timber.e("Unknown ViewType in onBindViewHolder: " + holder.javaClass)
      throw InvalidParameterException("Unknown ViewType in onBindViewHolder: " + holder.javaClass)
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    return when (viewType) {
      VIEW_TYPE_QUOTATION -> QuotationsViewHolder.createViewHolder(parent, amountFormatter, onQuotationSelectedCallback)
      VIEW_TYPE_DATE -> TextHeadlineViewHolder.createViewHolder(parent)
      else -> {
        Timber.e("Unknown ViewType in onCreateViewHolder: $viewType")
        throw InvalidParameterException("Unknown ViewType in onCreateViewHolder: $viewType")
      }
    }
  }

  /**
   * Positions whose quotations fall in the same month get equal ids, so a new section starts where
   * the month changes. Outside the committed list, or before any commit, the id is 0.
   */
  override fun peekSectionId(position: Int): Long {
    if (pagedList != null && position < (pagedList as PagedList<Quotation>).size) {
      return pagedList!![position]!!.emissionDate.monthId
    }
    return 0
  }

  /**
   * The margin flag is set before super.submitList and the list once it is committed, so binds
   * caused by the new list read the new list and margin flag.
   */
  fun submitList(pagedList: PagedList<Quotation>?, textHeadlineIncludeMarginTop: Boolean) {
    this.textHeadlineIncludeMarginTop = textHeadlineIncludeMarginTop
    super.submitList(pagedList) {
      this.pagedList = pagedList
    }
  }

  companion object {
    private const val VIEW_TYPE_QUOTATION = 0
    private const val VIEW_TYPE_DATE = 1
  }

  private class DiffCallback : DiffUtil.ItemCallback<Quotation>() {
    override fun areItemsTheSame(oldItem: Quotation, newItem: Quotation): Boolean {
      return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: Quotation, newItem: Quotation): Boolean {
      return oldItem == newItem
    }
  }

  class Divider(context: Context) : SimpleDividerItemDecoration(
    context,
    10,
    10
  ) {

    /**
     * With view types [DATE, quotation, quotation, DATE, quotation], position 0 never draws and
     * position 1 draws. Position 2 does not draw because a headline follows it, and the last
     * position draws because there is no next item to check.
     */
    override fun shouldDrawDividerForAdapterPosition(parent: RecyclerView, position: Int): Boolean {
      val adapter = parent.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
      val currentType = adapter.getItemViewType(position)
      return currentType != VIEW_TYPE_DATE &&
          !(position < adapter.itemCount - 1 && adapter.getItemViewType(position + 1) == VIEW_TYPE_DATE) &&
          position < adapter.itemCount
    }
  }

}
