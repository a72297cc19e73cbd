/*
 * Builds and fills one customer row of a list: the factory inflates the row layout, and bindView
 * fills the name, initials badge, archived marker, balance and status for one CustomerList. The
 * formatter and callback are passed in once at creation and reused each time the holder is rebound
 * to another customer.
 */
package fr.solbera.customers.list

import android.content.res.Resources
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import fr.solbera.components.extension.createTextDrawable
import fr.solbera.core.utils.AmountFormatter
import fr.solbera.customers.R as AppResources
import fr.solbera.customers.databinding.ListitemCustomerBinding
import fr.solbera.data.customers.models.CustomerList
import fr.solbera.data.customers.models.PaymentStatus

class CustomerViewHolder private constructor(
    val viewBinding: ListitemCustomerBinding,
    private val amountFormatter: AmountFormatter,
    private val callback: CustomersAdapter.Callback
) : RecyclerView.ViewHolder(viewBinding.root) {
    companion object {
        /**
         * Inflates with attachToParent false, since the RecyclerView attaches the row itself.
         */
        fun createViewHolder(
            parent: ViewGroup,
            amountFormatter: AmountFormatter,
            callback: CustomersAdapter.Callback
        ): CustomerViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val viewBinding = ListitemCustomerBinding.inflate(inflater, parent, false)
            return CustomerViewHolder(viewBinding, amountFormatter, callback)
        }
    }

    private fun bindCustomerAmount(customerList: CustomerList) {
        // Creditor and late balances get their own colors, and any other status, including
        // PENDING, uses the default grey.
        val amountColor = when (customerList.paymentStatus) {
            PaymentStatus.CREDITOR -> AppResources.color.grey_n_3
            PaymentStatus.LATE -> AppResources.color.accounts_n_1
            else -> AppResources.color.grey_n_1
        }
        // Up-to-date customers show no amount, though the text and color below are still set while
        // it is hidden.
        viewBinding.tvAmount.isGone = customerList.paymentStatus == PaymentStatus.UP_TO_DATE
        viewBinding.tvAmount.text = amountFormatter.formatBalanceAndCurrency(customerList.balanceIncludingTaxes)
        viewBinding.tvAmount.setTextColor(ContextCompat.getColor(itemView.context, amountColor))
    }

    private fun bindCustomerName(customerList: CustomerList) {
        viewBinding.tvName.text = customerList.name.ifEmpty {
            itemView.context.getString(AppResources.string.customers_item_not_Found)
        }
    }

    private fun bindCustomerSlug(customerList: CustomerList) {
        val displayMetrics = Resources.getSystem().displayMetrics
        // Converts to pixels with the system display metrics, e.g. 36 dp at density 2.0 gives 72
        // px, and toInt drops any fraction.
        val slugSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 36f, displayMetrics).toInt()
        val textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14f, displayMetrics).toInt()

        viewBinding.ivSlug.setImageDrawable(
            itemView.context.createTextDrawable(
                slugSize,
                customerList.customerFirstLetters,
                textSize,
                customerList.color
            )
        )
        viewBinding.ibArchivedCustomer.isVisible = customerList.isArchived
    }

    fun bindView(customerList: CustomerList) {
        // A new listener is set on each bind so that a recycled row reports the customer it now
        // shows.
        itemView.setOnClickListener {
            callback.onCustomerSelected(customerList)
        }
        bindCustomerName(customerList)
        bindCustomerSlug(customerList)
        bindCustomerAmount(customerList)
        // Visible exactly when tvAmount is hidden, so each row shows either the status or the
        // balance.
        viewBinding.tvStatus.isVisible = customerList.paymentStatus == PaymentStatus.UP_TO_DATE
    }
}
