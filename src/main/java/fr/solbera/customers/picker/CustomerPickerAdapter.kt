/*
 * Feeds a RecyclerView with customer picker rows of three kinds: an existing customer, an
 * add-customer entry carrying a name, and a no-customer row. One view holder type serves every
 * row, and it is built with the picker origin and callback. Binding chooses the holder's bind
 * method by the item's kind. DiffUtil treats two rows as the same item only when both are Customer
 * rows with equal customer ids.
 */
package fr.solbera.customers.picker

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import fr.solbera.customers.picker.CustomerPickerItem.AddCustomer
import fr.solbera.customers.picker.CustomerPickerItem.Customer
import fr.solbera.customers.picker.CustomerPickerItem.NoCustomer
import fr.solbera.data.customers.models.CustomerList

class CustomerPickerAdapter(
    private val customerPickerOrigin: CustomerPickerOrigin,
    private val callback: Callback,
) : ListAdapter<CustomerPickerItem, CustomerPickerViewHolder>(DiffCallback()) {

    override fun onBindViewHolder(holder: CustomerPickerViewHolder, position: Int) {
        val item = getItem(position)
        when (item) {
            is Customer -> holder.bindCustomerView(item.customer)
            is AddCustomer -> holder.bindAddCustomerView(item.customerName)
            // NoCustomer is matched by equality rather than by type check.
            NoCustomer -> holder.bindNoCustomerView()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CustomerPickerViewHolder {
        return CustomerPickerViewHolder.createViewHolder(parent, customerPickerOrigin, callback)
    }

    interface Callback {
        fun onCustomerSelected(customer: CustomerList)
        fun onAddCustomerSelected()
        fun onAddCustomerNameSelected(customerName: String)
    }

    private class DiffCallback : DiffUtil.ItemCallback<CustomerPickerItem>() {
        override fun areItemsTheSame(oldItem: CustomerPickerItem, newItem: CustomerPickerItem): Boolean {
            // AddCustomer and NoCustomer rows never match here, so on a list update DiffUtil
            // removes and reinserts them instead of moving them.
            return oldItem is Customer && newItem is Customer && oldItem.customer.id == newItem.customer.id
        }

        override fun areContentsTheSame(oldItem: CustomerPickerItem, newItem: CustomerPickerItem): Boolean {
            // Relies on the items' equals, so a matched Customer row rebinds only when equals
            // reports a change.
            return oldItem == newItem
        }
    }

}
