/*
 * Lets DiffUtil match invoices by id, then rebinds a matched row only when the two objects are not
 * equal.
 */
package fr.solbera.customers.detail

import androidx.recyclerview.widget.DiffUtil
import fr.solbera.data.invoices.models.Invoice

class InvoiceDiffCallback : DiffUtil.ItemCallback<Invoice>() {
  override fun areItemsTheSame(oldItem: Invoice, newItem: Invoice): Boolean {
    return oldItem.id == newItem.id
  }

  override fun areContentsTheSame(oldItem: Invoice, newItem: Invoice): Boolean {
    return oldItem == newItem
  }
}
