/*
 * Binds the timeline row that shows a customer's starting balance: a title stating which side
 * owes, the unsigned amount, and a top line colored by balance state. bindView runs bindLine and
 * then bindAmount, and both read only the given item. Each bind overwrites the title, amount and
 * line background, so a recycled holder shows no earlier item's values.
 */
package fr.solbera.customers.detail

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import fr.solbera.core.utils.AmountFormatter
import fr.solbera.customers.R
import fr.solbera.customers.databinding.ListitemCustomerTimelineInitialBalanceBinding
import fr.solbera.customers.detail.CustomerBalance.CUSTOMER_OWES_MONEY
import fr.solbera.customers.detail.CustomerBalance.UP_TO_DATE
import fr.solbera.customers.detail.CustomerBalance.USER_OWES_MONEY
import java.math.BigDecimal

class TimelineInitialBalanceViewHolder private constructor(
    private val viewBinding: ListitemCustomerTimelineInitialBalanceBinding,
    private val amountFormatter: AmountFormatter
) : CustomerTimelineViewHolder(viewBinding.root) {

    fun bindView(initialBalance: CustomerTimelineItem.InitialBalance) {
        bindLine(initialBalance.customerBalance, initialBalance.isFirstItem)
        bindAmount(initialBalance.customerBalance, initialBalance.amount)
    }

    private fun bindAmount(customerBalance: CustomerBalance, amount: BigDecimal) {
        // Only CUSTOMER_OWES_MONEY gets the positive text. UP_TO_DATE and USER_OWES_MONEY both get
        // the negative text.
        viewBinding.tvTitle.setText(
            if (customerBalance == CUSTOMER_OWES_MONEY) {
                R.string.customer_detail_initial_balance_positive_text
            } else {
                R.string.customer_detail_initial_balance_negative_text
            }
        )
        // The sign is dropped, so -42.50 and 42.50 format the same; the title alone carries the
        // direction.
        viewBinding.tvAmount.text = amountFormatter.formatBalanceAndCurrency(amount.abs())
    }

    private fun bindLine(
        customerBalance: CustomerBalance,
        isFirstItem: Boolean
    ) {
        // Same state-to-color mapping as the history row, so adjacent line segments match.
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

        // The first item gets a rounded-top drawable, tinted to the balance color.
        if (isFirstItem) {
            viewBinding.vLineTop.apply {
                setBackgroundResource(R.drawable.bg_invoice_billed_customer_line_top)
                backgroundTintList = ColorStateList.valueOf(colorInt)
            }
        } else {
            // The tint is cleared first so that one left from an earlier first-item bind cannot
            // recolor the flat background.
            viewBinding.vLineTop.backgroundTintList = null
            viewBinding.vLineTop.setBackgroundColor(colorInt)
        }
    }

    companion object {
        /**
         * Inflates the row without attaching it; the RecyclerView attaches it later.
         */
        fun createViewHolder(parent: ViewGroup, amountFormatter: AmountFormatter) : TimelineInitialBalanceViewHolder {
            return TimelineInitialBalanceViewHolder(
                ListitemCustomerTimelineInitialBalanceBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                amountFormatter
            )
        }
    }
}
