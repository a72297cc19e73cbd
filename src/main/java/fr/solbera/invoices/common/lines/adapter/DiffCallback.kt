/*
 * Decides how the invoice line list is diffed: two rows of the same line kind count as the same
 * item, and plain equality decides whether that row's content changed.
 */
package fr.solbera.invoices.common.lines.adapter

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil
import fr.solbera.invoices.common.lines.InvoiceLineItem

class DiffCallback : DiffUtil.ItemCallback<Any>() {
  @SuppressLint("DiffUtilEquals")
  override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
    return oldItem == newItem
  }

  /**
   * Two simple lines always match, and so do two text lines. Mixed kinds or any other type never
   * match.
   */
  override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
    return when {
      oldItem is InvoiceLineItem.InvoiceSimpleLineItem && newItem is InvoiceLineItem.InvoiceSimpleLineItem -> true
      oldItem is InvoiceLineItem.InvoiceTextLineItem && newItem is InvoiceLineItem.InvoiceTextLineItem -> true
      else -> false
    }
  }
}
