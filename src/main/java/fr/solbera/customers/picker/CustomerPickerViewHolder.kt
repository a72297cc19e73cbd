/*
 * Renders one row of the customer picker as a single text view with a leading drawable, in one of
 * three forms: a placeholder with no click action, an existing customer, or an add entry. The
 * origin given at construction picks the labels, the icons and which callback method a click
 * reaches. Each bind method resets the text, the drawable and the click listener, so a recycled
 * row keeps nothing from its previous form.
 */
package fr.solbera.customers.picker

import android.content.res.Resources
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import fr.solbera.components.extension.createTextDrawable
import fr.solbera.customers.R
import fr.solbera.customers.databinding.ListitemCustomerPickerBinding
import fr.solbera.data.customers.models.CustomerList

class CustomerPickerViewHolder(
    private val viewBinding: ListitemCustomerPickerBinding,
    private val customerPickerOrigin: CustomerPickerOrigin,
    private val callback: CustomerPickerAdapter.Callback
) :
    RecyclerView.ViewHolder(viewBinding.root) {

    companion object {
        /**
         * Inflates the row without attaching it to parent, since RecyclerView attaches item views
         * itself.
         */
        fun createViewHolder(
            parent: ViewGroup,
            customerPickerOrigin: CustomerPickerOrigin,
            callback: CustomerPickerAdapter.Callback
        ) =
            CustomerPickerViewHolder(
                ListitemCustomerPickerBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                ),
                customerPickerOrigin,
                callback
            )
    }

    /**
     * Clears the click listener so that a recycled row that was a customer or add entry stops
     * reporting clicks; for INVOICE_QUOTATION the icon is 0, which removes any left drawable.
     */
    fun bindNoCustomerView() {
        val label: String
        val icon: Int
        when (customerPickerOrigin) {
            CustomerPickerOrigin.INVOICE_QUOTATION -> {
                label = itemView.context.getString(R.string.customer_picker_no_customer)
                icon = 0
            }
            CustomerPickerOrigin.TRAVEL -> {
                label = itemView.context.getString(R.string.customer_picker_no_company)
                icon = R.drawable.ic_company_grey_n_3_20dp
            }
        }
        viewBinding.root.text = label
        viewBinding.root.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0)
        viewBinding.root.setOnClickListener(null)
    }

    fun bindCustomerView(customer: CustomerList) {
        viewBinding.root.text = customer.name
        if (customerPickerOrigin == CustomerPickerOrigin.TRAVEL) {
            viewBinding.root.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_company_grey_n_3_20dp, 0, 0, 0)
        } else {
            // Sizes come from the system display metrics: a 24dp badge and 11sp text, converted to
            // pixels and truncated by toInt, e.g. 24dp at density 2.0 gives 48 px.
            val displayMetrics: DisplayMetrics = Resources.getSystem().displayMetrics
            val viewSide = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                24f,
                displayMetrics
            ).toInt()
            val viewTextSize = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP,
                11f,
                displayMetrics
            ).toInt()
            // For any origin other than TRAVEL, the icon is a badge drawn from the customer's
            // initials and colour instead of a drawable resource.
            val viewTextDrawable = viewBinding.root.context.createTextDrawable(
                viewSide,
                customer.customerFirstLetters,
                viewTextSize,
                customer.color
            )
            viewBinding.root.setCompoundDrawablesWithIntrinsicBounds(viewTextDrawable, null, null, null)
        }
        viewBinding.root.setOnClickListener {
            callback.onCustomerSelected(customer)
        }
    }

    /**
     * customerName is the search text. For TRAVEL, a blank name switches to a generic label, and a
     * click passes the name back through onAddCustomerNameSelected; INVOICE_QUOTATION ignores the
     * name in both the label and the click.
     */
    fun bindAddCustomerView(customerName: String) {
        val addCustomerLabel = when (customerPickerOrigin) {
            CustomerPickerOrigin.INVOICE_QUOTATION -> {
                itemView.context.getString(R.string.customer_picker_add)
            }
            CustomerPickerOrigin.TRAVEL -> {
                if (customerName.isNotBlank()) {
                    itemView.context.getString(R.string.customer_picker_add_company_name, customerName)
                } else {
                    itemView.context.getString(R.string.customer_picker_add_company_no_name)
                }
            }
        }

        val icon = when (customerPickerOrigin) {
            CustomerPickerOrigin.INVOICE_QUOTATION -> R.drawable.ic_plus_green_20dp
            CustomerPickerOrigin.TRAVEL -> R.drawable.ic_check_rounded_20dp
        }

        viewBinding.root.text = addCustomerLabel
        viewBinding.root.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0)
        viewBinding.root.setOnClickListener {
            when (customerPickerOrigin) {
                CustomerPickerOrigin.INVOICE_QUOTATION -> {
                    callback.onAddCustomerSelected()
                }
                CustomerPickerOrigin.TRAVEL -> {
                    callback.onAddCustomerNameSelected(customerName)
                }
            }
        }
    }
}
