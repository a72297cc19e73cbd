/*
 * Shows invoice lines in a RecyclerView, using DiffCallback for list updates. Every position uses
 * one view holder type, which gets the selection callback when it is created and the item when it
 * is bound.
 */
package fr.solbera.invoices.common.lines.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import fr.solbera.invoices.common.lines.InvoiceLineItem

class InvoiceLineAdapter(
  private val onLineSelectedCallback: ((InvoiceLineItem) -> Unit)
) : ListAdapter<Any, InvoiceLineViewHolder>(
  DiffCallback()
) {
  override fun onBindViewHolder(holder: InvoiceLineViewHolder, position: Int) {
    val invoiceLine = getItem(position)
    // The item is cast, so any submitted entry that is not an InvoiceLineItem throws here.
    holder.bindView(invoiceLine as InvoiceLineItem)
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InvoiceLineViewHolder {
    return InvoiceLineViewHolder.createViewHolder(parent, onLineSelectedCallback)
  }
}
