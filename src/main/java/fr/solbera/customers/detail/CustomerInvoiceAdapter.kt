/*
 * Shows invoices in a RecyclerView list, diffing list updates with InvoiceDiffCallback and binding
 * each row through CustomerInvoiceViewHolder.
 */
package fr.solbera.customers.detail

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import fr.solbera.core.utils.AmountFormatter
import fr.solbera.data.invoices.models.Invoice

internal class CustomerInvoiceAdapter(
    private val amountFormatter: AmountFormatter,
    private val onInvoiceSelected: (Invoice) -> Unit,
) : ListAdapter<Invoice, CustomerInvoiceViewHolder>(InvoiceDiffCallback()) {

    /**
     * Every row shares the same formatter and selection callback; the holder attaches the callback
     * to the invoice it is bound to.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CustomerInvoiceViewHolder {
        return CustomerInvoiceViewHolder.createViewHolder(parent, onInvoiceSelected, amountFormatter)
    }

    override fun onBindViewHolder(holder: CustomerInvoiceViewHolder, position: Int) {
        holder.bindView(getItem(position))
    }
}
