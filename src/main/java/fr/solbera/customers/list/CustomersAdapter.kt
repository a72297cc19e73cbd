/*
 * Shows a paged customer list split into headed sections: status groups for pending, creditor and
 * late customers, and first-letter groups for up-to-date ones. submitList keeps its own reference
 * to the paged list and the header margin flag, peekSectionId reads that list to give each
 * position a group id, and onCreateViewHolder and onBindViewHolder turn view types into customer
 * rows or headers. A header is bound from the item at its own position, and Divider reads view
 * types to keep lines away from headers.
 */
package fr.solbera.customers.list

import android.annotation.SuppressLint
import android.content.Context
import android.view.ViewGroup
import androidx.paging.PagedList
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import fr.solbera.components.TextHeadlineViewHolder
import fr.solbera.components.recyclerview.SectionedAdapter
import fr.solbera.core.utils.AmountFormatter
import fr.solbera.core.widget.SimpleDividerItemDecoration
import fr.solbera.data.customers.models.CustomerList
import fr.solbera.data.customers.models.PaymentStatus
import java.security.InvalidParameterException
import timber.log.Timber

class CustomersAdapter(
    private val amountFormatter: AmountFormatter,
    private val callback: Callback
) : PagedListAdapter<CustomerList, RecyclerView.ViewHolder>(DiffCallback()), SectionedAdapter.Provider {
    /**
     * Kept alongside the base class's list so peekSectionId can index items directly; it is null
     * until submitList is called.
     */
    private var pagedList: PagedList<CustomerList>? = null
    private var textHeadlineIncludeMarginTop = false

    interface Callback {
        fun onCustomerSelected(customer: CustomerList)
    }

    companion object {
        private const val VIEW_TYPE_CUSTOMER = 0
        private const val VIEW_TYPE_HEADER = 1
    }

    class Divider(context: Context) : SimpleDividerItemDecoration(context, 10, 10) {
        /**
         * True only for a non-header row whose next row is not a header, and the last row skips
         * the lookahead so no view type past the end is requested.
         */
        override fun shouldDrawDividerForAdapterPosition(parent: RecyclerView, position: Int): Boolean {
            val adapter = parent.adapter!!

            return adapter.getItemViewType(position) != VIEW_TYPE_HEADER &&
                    (position >= adapter.itemCount - 1 || adapter.getItemViewType(position + 1) != VIEW_TYPE_HEADER) &&
                    position < adapter.itemCount
        }
    }

    /**
     * Returns the header type for any position, so every section row is created as a
     * TextHeadlineViewHolder.
     */
    override fun getSectionViewType(position: Int): Int = VIEW_TYPE_HEADER

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is CustomerViewHolder -> {
                val customerList = getItem(position) as CustomerList

                holder.bindView(customerList)
            }
            is TextHeadlineViewHolder -> {
                val customer = getItem(position) as CustomerList
                val text = when (customer.paymentStatus) {
                    PaymentStatus.PENDING -> PaymentStatus.PENDING.value
                    PaymentStatus.CREDITOR -> {
                        // Uses the plural form only when the next item is also a creditor, e.g.
                        // two creditors in a row give the value plus "s", while a creditor at the
                        // last position stays singular.
                        val hasMoreCreditors =
                            itemCount > position + 1 &&
                                    (getItem(position + 1) as CustomerList).paymentStatus == PaymentStatus.CREDITOR

                        if (hasMoreCreditors) {
                            PaymentStatus.CREDITOR.value + "s"
                        } else {
                            PaymentStatus.CREDITOR.value
                        }
                    }
                    PaymentStatus.LATE -> PaymentStatus.LATE.value
                    PaymentStatus.UP_TO_DATE -> {
                        // Up-to-date headers use the first character of the initials, '#' for any
                        // non-letter, and empty text when there are no initials.
                        val firstLetterString = customer.customerFirstLetters.firstOrNull()
                        if (firstLetterString == null) {
                            ""
                        } else {
                            val firstLetter = firstLetterString
                            if (firstLetter.isLetter()) firstLetter.toString() else "#"
                        }
                    }

                    else -> {
                        Timber.e("Unknown paymentStatus value")
                        throw InvalidParameterException("Unknown paymentStatus value")
                    }
                }

                // The margin flag comes from the latest submitList call, so it affects headers
                // bound after that call.
                holder.bindView(text = text, includeMarginTop = textHeadlineIncludeMarginTop)
            }
            else -> {
                Timber.e("Unknown ViewType in onBindViewHolder: ${holder.javaClass}")
                throw InvalidParameterException("Unknown ViewType in onBindViewHolder: ${holder.javaClass}")
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_CUSTOMER -> CustomerViewHolder.createViewHolder(parent, amountFormatter, callback)
            VIEW_TYPE_HEADER -> TextHeadlineViewHolder.createViewHolder(parent)
            else -> {
                Timber.e("Unknown ViewType in onCreateViewHolder: $viewType")
                throw InvalidParameterException("Unknown ViewType in onCreateViewHolder: $viewType")
            }
        }
    }

    /**
     * Ids group positions: each status name maps to the sum of its character codes, e.g. LATE
     * gives 76+65+84+69 = 294, and up-to-date customers map to their first character's code, e.g.
     * 'M' gives 77.
     */
    override fun peekSectionId(position: Int): Long {
        if (pagedList != null) {
            if (position < pagedList!!.size) {
                // The !! requires the item at this position to be loaded.
                val customer = pagedList!![position]!!

                return when (customer.paymentStatus) {
                    PaymentStatus.PENDING -> PaymentStatus.PENDING.name.sumBy { it.toInt() }
                    PaymentStatus.CREDITOR -> PaymentStatus.CREDITOR.name.sumBy { it.toInt() }
                    PaymentStatus.LATE -> PaymentStatus.LATE.name.sumBy { it.toInt() }
                    PaymentStatus.UP_TO_DATE -> {
                        val character = customer.customerFirstLetters.firstOrNull()
                            ?: return 0
                        if (character.isLetter()) {
                            character.toInt()
                        } else {
                            // Every non-letter first character shares the code of '#', 35, so all
                            // such customers fall into one group.
                            return '#'.toInt().toLong()
                        }
                    }

                    else -> {
                        Timber.e("Unknown paymentStatus value")
                        throw InvalidParameterException("Unknown paymentStatus value")
                    }
                }.toLong()
            }
        }

        return 0
    }

    private class DiffCallback : DiffUtil.ItemCallback<CustomerList>() {
        // Called to check whether two items represent the same Item.
        // For example, if your items have unique ids, this method should check their ids equality.
        override fun areItemsTheSame(oldItem: CustomerList, newItem: CustomerList): Boolean =
            oldItem.id == newItem.id

        // Called to check whether two items have the same data.
        // This information is used to detect if the contents of an item have changed.
        // It is called only if areItemsTheSame returns true for them.
        @SuppressLint("DiffUtilEquals")
        override fun areContentsTheSame(oldItem: CustomerList, newItem: CustomerList): Boolean =
            oldItem == newItem
    }

    /**
     * Stores both values before passing the list to the base adapter, so they are already in place
     * when the base adapter receives it.
     */
    fun submitList(pagedList: PagedList<CustomerList>?, textHeadlineIncludeMarginTop: Boolean) {
        this.pagedList = pagedList
        this.textHeadlineIncludeMarginTop = textHeadlineIncludeMarginTop

        super.submitList(pagedList)
    }
}
