/*
 * Binds the timeline row that opens or closes the customer's history. A click sends the opposite
 * of the current state to the adapter callback. The row then redraws its line segments and
 * trailing icon from the item's state. Instances come only from createViewHolder, which inflates
 * the binding without attaching it to the parent. bindView must run on every bind because it
 * replaces the click listener and reassigns visibility, background and tint on each line view.
 */
package fr.solbera.customers.detail

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import fr.solbera.customers.R
import fr.solbera.customers.databinding.ListitemCustomerTimelineHistoryBinding
import fr.solbera.customers.detail.CustomerBalance.CUSTOMER_OWES_MONEY
import fr.solbera.customers.detail.CustomerBalance.UP_TO_DATE
import fr.solbera.customers.detail.CustomerBalance.USER_OWES_MONEY

class TimelineHistoryViewHolder private constructor(
    private val viewBinding: ListitemCustomerTimelineHistoryBinding,
    private val callback: CustomerTimelineAdapter.Callback
) : CustomerTimelineViewHolder(viewBinding.root) {
    fun bindView(showOrHideHistory: CustomerTimelineItem.ShowOrHideHistory) {
        with(itemView) {
            // The listener captures this item's flag, so it is replaced on every bind. While
            // history is shown it reports false, and the icon only flips once the adapter rebinds
            // with a new item.
            setOnClickListener { callback.onShowOrHideHistorySelected(!showOrHideHistory.isShowingHistory) }
        }
        bindLine(
            showOrHideHistory.isShowingHistory,
            showOrHideHistory.customerBalance,
            showOrHideHistory.isFirstItem
        )
        bindHistoryIcon(showOrHideHistory.isShowingHistory)
    }

    private fun bindHistoryIcon(isShowingHistory: Boolean) {
        // The hide icon shows while history is open and the show icon while it is closed.
        val iconRes = when (isShowingHistory) {
            true -> R.drawable.ic_customer_timeline_hide_history
            false -> R.drawable.ic_customer_timeline_show_history
        }
        // Only the third (right) slot gets a drawable; passing 0 clears the left, top and bottom
        // slots.
        viewBinding.tvHistory.setCompoundDrawablesWithIntrinsicBounds(0, 0, iconRes, 0)
    }

    private fun bindLine(
        isShowingHistory: Boolean,
        customerBalance: CustomerBalance,
        isFirstItem: Boolean
    ) {
        // Exactly one of the continuous top line and the cut-line group is visible. INVISIBLE
        // rather than GONE keeps the hidden one's space, so the row's layout does not shift when
        // toggled.
        with(viewBinding.vLineTop) {
            visibility = if (isShowingHistory) View.VISIBLE else View.INVISIBLE
        }
        with(viewBinding.vgCutLine) {
            visibility = if (isShowingHistory) View.INVISIBLE else View.VISIBLE
        }

        // Each balance state has its own line color: up to date uses action_n_1, customer owes
        // uses accounts_n_1 and user owes uses grey_n_1.
        val colorInt = when (customerBalance) {
            UP_TO_DATE -> ContextCompat.getColor(
                itemView.context,
                R.color.action_n_1
            )
            CUSTOMER_OWES_MONEY -> ContextCompat.getColor(
                itemView.context,
                R.color.accounts_n_1
            )
            USER_OWES_MONEY -> ContextCompat.getColor(
                itemView.context,
                R.color.grey_n_1
            )
        }

        // On the first item the top line uses a rounded-top drawable and the cut line is rounded
        // on all corners. Later items get a flat top line and a cut line rounded only at the
        // bottom.
        if (isFirstItem) {
            viewBinding.vLineTop.apply {
                setBackgroundResource(R.drawable.bg_invoice_billed_customer_line_top)
                backgroundTintList = ColorStateList.valueOf(colorInt)
            }
            viewBinding.vCutLineTop.apply {
                setBackgroundResource(R.drawable.bg_timeline_history_cut_line_radius_all)
                backgroundTintList = ColorStateList.valueOf(colorInt)
            }
        } else {
            viewBinding.vLineTop.apply {
                setBackgroundColor(colorInt)
                // The tint is set to the same color, so the flat background renders as colorInt
                // either way.
                backgroundTintList = ColorStateList.valueOf(colorInt)
            }
            viewBinding.vCutLineTop.apply {
                setBackgroundResource(R.drawable.bg_timeline_history_cut_line_radius_bottom)
                backgroundTintList = ColorStateList.valueOf(colorInt)
            }
        }
        // The bottom cut segment keeps its layout background; only its tint follows the balance.
        viewBinding.vCutLineBottom.backgroundTintList = ColorStateList.valueOf(colorInt)
    }

    companion object {
        fun createViewHolder(
            parent: ViewGroup,
            callback: CustomerTimelineAdapter.Callback
        ): TimelineHistoryViewHolder {
            return TimelineHistoryViewHolder(
                ListitemCustomerTimelineHistoryBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                ),
                callback
            )
        }
    }
}
