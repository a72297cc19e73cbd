/*
 * Shows a paged list of transaction items in a RecyclerView, grouped into one headline section per
 * day through SectionedAdapter.Provider. submitList stores the display flags first and then hands
 * the list to paging. onCreateViewHolder passes those flags into each new transaction holder, so a
 * flag change reaches only holders created afterwards. Headline holders get a date label built
 * from the item at their position, and DiffCallback matches items by the id of their own variant.
 */
package fr.solbera.transactions.list

import android.view.ViewGroup

import androidx.paging.PagedList
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import fr.solbera.components.recyclerview.SectionedAdapter
import fr.solbera.core.model.FeaturesPermissions
import fr.solbera.core.utils.AmountFormatter
import fr.solbera.core.utils.Formats
import fr.solbera.core.utils.getDayId
import fr.solbera.core.utils.isToday
import fr.solbera.core.utils.year
import fr.solbera.data.banks.models.BankTransactionImputation
import fr.solbera.data.banks.models.BankTransactionList
import fr.solbera.data.banks.models.TransactionItem
import fr.solbera.transactions.R

import java.security.InvalidParameterException
import java.util.Date

internal class TransactionsAdapter(
    private val amountFormatter: AmountFormatter,
    private val callback: Callback
) :
    PagedListAdapter<TransactionItem, RecyclerView.ViewHolder>(DiffCallback()), SectionedAdapter.Provider {

    companion object {
        private const val VIEW_TYPE_TRANSACTION = 1
        private const val VIEW_TYPE_TRANSACTION_HEADLINE = 2
    }

    /**
     * These flags are copied into transaction holders when the holders are created, not when they
     * are bound.
     */
    private var companyIsInitializationInProgress = false
    private var featuresPermissions: FeaturesPermissions = FeaturesPermissions()
    private var textHeadlineIncludeMarginTop: Boolean = false
    private var featureFlagTags: Boolean = false

    interface Callback {
        fun onTransactionSelected(transaction: BankTransactionList)
        fun onTransactionImputationSelected(transaction: BankTransactionList, transactionImputation: BankTransactionImputation)
    }

    /**
     * Every list position reports the transaction type, whichever variant it holds. The headline
     * type comes only from getSectionViewType.
     */
    override fun getItemViewType(position: Int): Int {
        return VIEW_TYPE_TRANSACTION
    }

    override fun getSectionViewType(position: Int): Int {
        return VIEW_TYPE_TRANSACTION_HEADLINE
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Assumes the slot at this position is loaded. An unloaded paging placeholder is null and
        // throws here.
        val currentItem = getItem(position)!!

        when (holder) {
            is TransactionViewHolder -> when (currentItem) {
                is TransactionItem.Transaction -> holder.bindTransactionView(currentItem.transaction)
                is TransactionItem.TransactionImputation -> holder.bindTransactionImputationView(currentItem.transaction, currentItem.transactionImputation)
            }
            is TransactionHeadlineViewHolder -> {
                // Today's items get the fixed string resource. Other dates are formatted by
                // Formats.
                val formattedHeadline = if (currentItem.getDate().isToday()) {
                    holder.composeView.context.getString(R.string.viewholder_headline_today)
                } else {
                    // Compares calendar years only. An item from last December, viewed in January,
                    // takes the full format.
                    val isCurrentTransactionThisYear = currentItem.getDate().year() == Date().year()

                    if (isCurrentTransactionThisYear) {
                        Formats.dayMonthFormatWithDayNameCapitalized.format(currentItem.getDate())
                    } else {
                        Formats.fullDateFormatWithDayNameCapitalized.format(currentItem.getDate())
                    }
                }
                holder.bindView(formattedHeadline)
            }
        }
    }

    /**
     * Any view type other than the two constants throws InvalidParameterException.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = when (viewType) {
        VIEW_TYPE_TRANSACTION -> TransactionViewHolder.createViewHolder(
            parent,
            companyIsInitializationInProgress,
            featuresPermissions,
            featureFlagTags,
            amountFormatter,
            callback
        )
        VIEW_TYPE_TRANSACTION_HEADLINE -> TransactionHeadlineViewHolder.createViewHolder(parent)
        else -> throw InvalidParameterException("Unknown viewType: $viewType")
    }

    // Transactions of the same day share one section
    override fun peekSectionId(position: Int): Long {
        // currentList is null until a list has been submitted.
        currentList?.let { list ->
            if (position < list.size) {
                // Loaded items return their day id, so adjacent items on the same day share a
                // section.
                list[position]?.let { return it.getDate().getDayId() }
            }
        }

        // Positions past the displayed list, unloaded slots, or no list, all map to section 0.
        return 0L
    }

    /**
     * The first four values are always overwritten. A null featureFlagTags keeps the value from
     * the previous call, which starts as false.
     */
    fun submitList(
        pagedList: PagedList<TransactionItem>?,
        companyIsInitializationInProgress: Boolean,
        featuresPermissions: FeaturesPermissions,
        textHeadlineIncludeMarginTop: Boolean,
        featureFlagTags: Boolean? = null
    ) {
        this.companyIsInitializationInProgress = companyIsInitializationInProgress
        this.featuresPermissions = featuresPermissions
        this.textHeadlineIncludeMarginTop = textHeadlineIncludeMarginTop
        if (featureFlagTags != null) this.featureFlagTags = featureFlagTags

        // The fields are assigned before the list is submitted, so holders created for this list
        // see the new flags.
        super.submitList(pagedList)
    }

    /**
     * Items of different variants never match. Transactions are matched by transaction id and
     * imputations by imputation id, and their contents are compared with equals on that same inner
     * object.
     */
    private class DiffCallback : DiffUtil.ItemCallback<TransactionItem>() {

        override fun areItemsTheSame(oldItem: TransactionItem, newItem: TransactionItem): Boolean {
            return when {
                oldItem is TransactionItem.Transaction && newItem is TransactionItem.Transaction -> oldItem.transaction.id == newItem.transaction.id
                oldItem is TransactionItem.TransactionImputation && newItem is TransactionItem.TransactionImputation -> oldItem.transactionImputation.id == newItem.transactionImputation.id
                else -> false
            }
        }

        override fun areContentsTheSame(oldItem: TransactionItem, newItem: TransactionItem): Boolean {
            return when {
                oldItem is TransactionItem.Transaction && newItem is TransactionItem.Transaction -> oldItem.transaction == newItem.transaction
                // For imputation rows, only the imputation is compared. A change limited to its
                // parent transaction does not count as a content change.
                oldItem is TransactionItem.TransactionImputation && newItem is TransactionItem.TransactionImputation -> oldItem.transactionImputation == newItem.transactionImputation
                else -> false
            }
        }
    }
}
